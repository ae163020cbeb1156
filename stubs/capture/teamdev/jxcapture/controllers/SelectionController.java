/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: the base of the controllers that turn mouse
 * input on the drawable area into a selection, drawn by their painter while it is made.
 */
package teamdev.jxcapture.controllers;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.event.MouseInputAdapter;

import teamdev.jxcapture.DrawableCapture;
import teamdev.jxcapture.painters.RegionPainter;

public abstract class SelectionController extends MouseInputAdapter {

    private final RegionPainter painter;

    private DrawableCapture capture;

    private Rectangle current;

    protected SelectionController(RegionPainter painter) {
        this.painter = painter;
    }

    /**
     * Called by the capture when it freezes the screen.
     */
    public void start(DrawableCapture capture) {
        this.capture = capture;
        current = null;
    }

    public void paint(Graphics2D graphics) {
        if (current != null) {
            painter.paint(graphics, current);
        }
    }

    /**
     * Shows the rectangle, or none for null, as the selection being made.
     */
    protected void show(Rectangle rectangle) {
        current = rectangle;
        capture.getDrawableArea().getComponent().repaint();
    }

    protected void select(Rectangle rectangle) {
        capture.complete(rectangle);
    }
}
