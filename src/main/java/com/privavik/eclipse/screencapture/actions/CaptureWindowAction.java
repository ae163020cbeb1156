/*
 * Captures a single on-screen window that the user picks with the mouse. It then either copies the
 * image to the clipboard or opens it in an editor, depending on a plugin preference. basicRun
 * wires a ScreenObjectCapture to a listener and prepares its drawable area with a crosshair cursor
 * and a prompt dialog. While the pointer moves, the dialog shows the colour of the pixel under it.
 * Then it starts the capture. The drawable area is kept in a field so that the listener can
 * dispose it on completion or cancel.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import teamdev.jxcapture.DrawableCapture;
import teamdev.jxcapture.ScreenObjectCapture;
import teamdev.jxcapture.controllers.ScreenObjectController;
import teamdev.jxcapture.controllers.SelectionController;
import teamdev.jxcapture.events.CaptureAdapter;
import teamdev.jxcapture.painters.ScreenObjectPainter;
import teamdev.jxcapture.toolkit.DrawableArea;

public class CaptureWindowAction extends CaptureAction {

    private CaptureDialogComponent dialogComponent;
    private DrawableArea drawableArea;
    
    public void basicRun() {
        // The preference is read anew on every run, so a change takes effect on the next capture.
        setIncludeCursor(DesktopPlugin.isIncludeCursor());

        ScreenObjectPainter painter = new ScreenObjectPainter();
        SelectionController controller = new ScreenObjectController(painter);
        
        DrawableCapture captureOperation = new ScreenObjectCapture(controller);

        // The listener reads the drawableArea field only when it fires; that field is assigned
        // before execute() is called, so it is set by then.
        captureOperation.addCaptureListener(new CaptureAdapter() {
            public void complete(BufferedImage image) {
                // Both branches dispose the drawing area; the editor branch then maximizes the
                // workbench before opening the image.
                if (DesktopPlugin.isCaptureToClipboard()) {
                    dispose(drawableArea);
                    new CaptureToClipboardAction().capture(image);
                } else {
                    dispose(drawableArea);
                    maximizeWorkbench();
                    openImageInEditor(image);
                }
            }

            public void cancel() {
                dispose(drawableArea);
            }
        });

        dialogComponent = new CaptureDialogComponent(
                Messages.CaptureWindowAction_Select_window_and_click);

        drawableArea = captureOperation.getDrawableArea();
        drawableArea.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        drawableArea.setDialogComponent(dialogComponent);

        drawableArea.getComponent().addMouseMotionListener(
                new MouseMotionAdapter() {
                    public void mouseMoved(MouseEvent e) {
                        Point point = e.getPoint();
                        // Refreshing the color under the mouse pointer
                        BufferedImage image = drawableArea.getBackgroundImage();
                        // Color(int) uses only the low 24 bits, so 0xFF336699 gives red 0x33,
                        // green 0x66 and blue 0x99, fully opaque.
                        int rgb = image.getRGB(point.x, point.y);
                        Color color = new Color(rgb);
                        dialogComponent.setColor(color);
                    }
                });
        // Focus is requested before execute() so that the capture area receives input as soon as
        // it appears.
        drawableArea.getComponent().requestFocus();
        // Results arrive asynchronously through complete() or cancel() on the listener registered
        // above.
        captureOperation.execute();
    }
}
