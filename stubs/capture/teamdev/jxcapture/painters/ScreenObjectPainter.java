/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: outlines the window under the pointer over
 * the frozen screen.
 */
package teamdev.jxcapture.painters;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ScreenObjectPainter extends RegionPainter {

    public void paint(Graphics2D graphics, Rectangle rectangle) {
        graphics.setColor(Color.RED);
        graphics.setStroke(new BasicStroke(4));
        graphics.drawRect(rectangle.x + 2, rectangle.y + 2, rectangle.width - 4, rectangle.height - 4);
    }
}
