/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: a capture in which the user picks a part of
 * the screen. execute() freezes the screen into the drawable area's background and shows the area
 * full screen; its controller turns the mouse into a selection, and that part of the frozen screen
 * goes to the listeners. Escape closes the area and cancels.
 */
package teamdev.jxcapture;

import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import teamdev.jxcapture.controllers.SelectionController;
import teamdev.jxcapture.events.CaptureAdapter;
import teamdev.jxcapture.toolkit.DrawableArea;

public abstract class DrawableCapture {

    private final List<CaptureAdapter> listeners = new ArrayList<>();

    private final SelectionController controller;

    private final DrawableArea drawableArea;

    private Point pointer;

    protected DrawableCapture(SelectionController controller) {
        this.controller = controller;
        drawableArea = new DrawableArea(this, controller);
    }

    public void addCaptureListener(CaptureAdapter listener) {
        listeners.add(listener);
    }

    public DrawableArea getDrawableArea() {
        return drawableArea;
    }

    public void execute() {
        pointer = MouseInfo.getPointerInfo().getLocation();
        controller.start(this);
        drawableArea.show(Capture.screenImage(Capture.screen()));
    }

    /**
     * Closes the area and hands the selected part of the frozen screen to the listeners.
     */
    public void complete(Rectangle selection) {
        drawableArea.dispose();
        BufferedImage background = drawableArea.getBackgroundImage();
        Rectangle part = selection.intersection(
                new Rectangle(background.getWidth(), background.getHeight()));
        BufferedImage image = new BufferedImage(part.width, part.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.drawImage(background, -part.x, -part.y, null);
        graphics.dispose();
        Capture.drawPointer(image, part.getLocation(), pointer);
        for (CaptureAdapter listener : listeners) {
            listener.complete(image);
        }
    }

    public void cancel() {
        drawableArea.dispose();
        for (CaptureAdapter listener : listeners) {
            listener.cancel();
        }
    }
}
