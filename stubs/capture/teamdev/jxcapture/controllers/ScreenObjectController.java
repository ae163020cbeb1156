/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: the top-level window under the pointer is
 * outlined, and a click selects its bounds.
 */
package teamdev.jxcapture.controllers;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import teamdev.jxcapture.DrawableCapture;
import teamdev.jxcapture.painters.ScreenObjectPainter;
import teamdev.jxcapture.toolkit.X11Windows;

public class ScreenObjectController extends SelectionController {

    private List<Rectangle> windows;

    public ScreenObjectController(ScreenObjectPainter painter) {
        super(painter);
    }

    /**
     * Takes the windows as they are on the frozen screen.
     */
    public void start(DrawableCapture capture) {
        super.start(capture);
        windows = X11Windows.topLevelWindows();
    }

    public void mouseMoved(MouseEvent e) {
        show(windowAt(e.getPoint()));
    }

    public void mouseClicked(MouseEvent e) {
        Rectangle window = windowAt(e.getPoint());
        if (window != null) {
            select(window);
        }
    }

    private Rectangle windowAt(Point point) {
        for (Rectangle window : windows) {
            if (window.contains(point)) {
                return window;
            }
        }
        return null;
    }
}
