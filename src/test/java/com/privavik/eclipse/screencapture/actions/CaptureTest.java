/*
 * Runs the capture actions on the real screen with an AWT Robot and reads their results from the
 * system clipboard. Each test starts with text on the clipboard, so any image found there can only
 * come from the capture under test. setUp also parks the pointer near the lower-right corner and
 * turns off delay and cursor drawing. Region and window captures need the capture area to be
 * showing before the Robot drags or clicks, hence the pauses before them.
 */
package com.privavik.eclipse.screencapture.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.WorkbenchTestCase;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

/**
 * The capture actions as AbstractCaptureAction runs them once the licence check has passed.
 */
public class CaptureTest extends WorkbenchTestCase {

    private final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    /**
     * Screen size placed at origin 0,0, used as the whole-desktop rectangle.
     */
    private final Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

    private Robot robot;

    @Before
    public void setUp() throws Exception {
        robot = new Robot();
        // The pointer sits 100 pixels in from the lower-right corner, clear of the dragged region
        // and the clicked point, at a place the cursor test knows.
        robot.mouseMove(screen.width - 100, screen.height - 100);
        // Plain text, so clipboardImage reads null until a capture replaces it.
        clipboard.setContents(new StringSelection("before"), null);
        DesktopPlugin.setCaptureDelay(0);
        DesktopPlugin.setCaptureToClipboard(true);
        DesktopPlugin.setIncludeCursor(false);
        // Lets pending events settle before a test acts.
        pump(300);
    }

    private BufferedImage clipboardImage() {
        try {
            return (BufferedImage) clipboard.getData(DataFlavor.imageFlavor);
        } catch (Exception notAnImage) {
            return null;
        }
    }

    private BufferedImage captured() {
        // Waits up to the ten seconds that waitFor allows for an image to replace the text.
        waitFor(() -> clipboardImage() != null);
        return clipboardImage();
    }

    /** Drags with the left button once the capture area has shown. */
    private void drag(int x1, int y1, int x2, int y2) {
        // Gives the capture area one second to open before the Robot presses.
        pump(1000);
        robot.mouseMove(x1, y1);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Passing through the midpoint gives at least one motion between press and release.
        robot.mouseMove((x1 + x2) / 2, (y1 + y2) / 2);
        robot.mouseMove(x2, y2);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    /**
     * The shell's size holds the window frame that SWT assumes where no window manager draws one.
     */
    private void assertWorkbenchWindow(BufferedImage image) {
        // A 30-pixel tolerance absorbs the frame difference described above.
        assertEquals(workbench.getShell().getSize().x, image.getWidth(), 30);
        assertEquals(workbench.getShell().getSize().y, image.getHeight(), 30);
    }

    private static boolean samePixels(BufferedImage a, BufferedImage b, Rectangle area) {
        // Compares the same coordinates in both images and stops at the first difference.
        for (int x = area.x; x < area.x + area.width; x++) {
            for (int y = area.y; y < area.y + area.height; y++) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void desktopCaptureGoesToTheClipboardForOtherPrograms() throws Exception {
        new CaptureDesktopAction().run(null);
        // Reads the clipboard through xclip as image/png, as another program would paste it. This
        // shows the image is reachable from outside the JVM.
        Process xclip = new ProcessBuilder("xclip", "-selection", "clipboard", "-t", "image/png", "-o").start();
        BufferedImage pasted = ImageIO.read(xclip.getInputStream());
        assertEquals(screen.width, pasted.getWidth());
        assertEquals(screen.height, pasted.getHeight());
    }

    @Test
    public void includeCursorDrawsThePointerIntoTheImage() {
        BufferedImage shown = robot.createScreenCapture(screen);
        // 12 by 19 pixels from the pointer's tip covers the arrow that Capture.drawPointer draws,
        // whose points span x 0 to 11 and y 0 to 18.
        Rectangle pointer = new Rectangle(screen.width - 100, screen.height - 100, 12, 19);
        new CaptureDesktopAction().run(null);
        // With the cursor off, the captured pixels there match the earlier screenshot; with it on,
        // the drawn arrow must change some of them.
        assertTrue(samePixels(shown, captured(), pointer));
        // Text goes back on the clipboard so that captured waits for the new image, not the old
        // one.
        clipboard.setContents(new StringSelection("before"), null);
        DesktopPlugin.setIncludeCursor(true);
        new CaptureDesktopAction().run(null);
        assertFalse(samePixels(shown, captured(), pointer));
    }

    @Test
    public void withoutTheClipboardNothingOpensAndTheWindowComesBack() {
        DesktopPlugin.setCaptureToClipboard(false);
        workbench.getShell().setMinimized(true);
        // Without the clipboard, a desktop capture opens no dialog, restores the minimized shell
        // and leaves the text on the clipboard.
        assertEquals(List.of(), dialogsWhile(() -> new CaptureDesktopAction().run(null)));
        assertFalse(workbench.getShell().getMinimized());
        assertNull(clipboardImage());
    }

    @Test
    public void regionDraggedWithTheMouseHoldsTheScreensPixels() {
        BufferedImage shown = robot.createScreenCapture(screen);
        new CaptureRegionAction().run(null);
        // Dragging from (100,120) to (300,270) gives 300-100 by 270-120, a 200 by 150 image equal
        // to that part of the earlier screenshot.
        drag(100, 120, 300, 270);
        BufferedImage image = captured();
        assertEquals(200, image.getWidth());
        assertEquals(150, image.getHeight());
        assertTrue(samePixels(shown.getSubimage(100, 120, 200, 150), image, new Rectangle(200, 150)));
    }

    @Test
    public void escapeCancelsTheCapture() {
        new CaptureRegionAction().run(null);
        pump(1000);
        // Escape, pressed once the area is up, must end the capture, so the later drag lands on
        // the plain screen and nothing is captured.
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        pump(500);
        drag(100, 120, 300, 270);
        pump(500);
        assertNull(clipboardImage());
    }

    @Test
    public void clickOnAWindowCapturesItsBounds() {
        new CaptureWindowAction().run(null);
        pump(1000);
        // The click at 300,300 is expected to fall inside the workbench window.
        robot.mouseMove(300, 300);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        assertWorkbenchWindow(captured());
    }

    @Test
    public void foregroundCaptureTakesTheFocusedWindowOrTellsThereIsNone() {
        // Giving the workbench shell the focus makes it the window the foreground capture takes.
        workbench.getShell().forceActive();
        pump(300);
        new CaptureForegorundAction().run(null);
        assertWorkbenchWindow(captured());

        DesktopPlugin.setCaptureToClipboard(false);
        // With the shell hidden, no window holds the focus, so the action must show its notice and
        // afterwards make the shell visible again.
        workbench.getShell().setVisible(false);
        pump(300);
        assertEquals(List.of(Messages.CaptureForegorundAction_message_dialog_title),
                dialogsWhile(() -> new CaptureForegorundAction().run(null)));
        assertTrue(workbench.getShell().isVisible());
    }
}
