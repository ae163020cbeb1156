/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: captures of this machine's screen with
 * java.awt.Robot, and the drawing of the mouse pointer into them.
 */
package teamdev.jxcapture;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import teamdev.jxcapture.events.CaptureAdapter;
import teamdev.jxcapture.toolkit.X11Windows;

public class Capture {

    /**
     * Hands the whole screen to the listener.
     */
    public static void captureDesktop(CaptureAdapter listener) {
        listener.complete(grab(screen()));
    }

    /**
     * Hands the top-level window that holds the input focus to the listener, or null when no
     * window holds it.
     */
    public static void captureActiveWindow(CaptureAdapter listener) {
        Rectangle window = X11Windows.focusedWindow();
        listener.complete(window == null ? null : grab(window.intersection(screen())));
    }

    static Rectangle screen() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration().getBounds();
    }

    static BufferedImage screenImage(Rectangle area) {
        try {
            return new Robot().createScreenCapture(area);
        } catch (AWTException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BufferedImage grab(Rectangle area) {
        BufferedImage image = screenImage(area);
        drawPointer(image, area.getLocation(), MouseInfo.getPointerInfo().getLocation());
        return image;
    }

    /**
     * When include cursor is on, draws an arrow pointer with its tip at the pointer's place on the
     * screen into an image of the screen whose top left corner is at origin.
     */
    static void drawPointer(BufferedImage image, Point origin, Point pointer) {
        if (!CaptureSettings.getInstance().isIncludeCursor()) {
            return;
        }
        Polygon arrow = new Polygon(new int[] { 0, 0, 4, 7, 9, 6, 11 },
                new int[] { 0, 16, 12, 18, 17, 11, 11 }, 7);
        arrow.translate(pointer.x - origin.x, pointer.y - origin.y);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fill(arrow);
        graphics.setColor(Color.BLACK);
        graphics.draw(arrow);
        graphics.dispose();
    }
}
