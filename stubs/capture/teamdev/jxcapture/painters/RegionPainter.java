/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: draws the region being selected over the
 * frozen screen.
 */
package teamdev.jxcapture.painters;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class RegionPainter {

    public void paint(Graphics2D graphics, Rectangle rectangle) {
        graphics.setColor(new Color(0, 120, 215, 60));
        graphics.fill(rectangle);
        graphics.setColor(new Color(0, 120, 215));
        graphics.setStroke(new BasicStroke(1));
        graphics.draw(rectangle);
    }
}
