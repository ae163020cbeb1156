/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: press, drag and release of the left button
 * give the region.
 */
package teamdev.jxcapture.controllers;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import teamdev.jxcapture.painters.RegionPainter;

public class RegionController extends SelectionController {

    private Point start;

    public RegionController(RegionPainter painter) {
        super(painter);
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            start = e.getPoint();
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (start != null) {
            show(region(e.getPoint()));
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (start != null) {
            Rectangle region = region(e.getPoint());
            start = null;
            show(null);
            if (!region.isEmpty()) {
                select(region);
            }
        }
    }

    private Rectangle region(Point end) {
        return new Rectangle(Math.min(start.x, end.x), Math.min(start.y, end.y),
                Math.abs(end.x - start.x), Math.abs(end.y - start.y));
    }
}
