/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: the full-screen window above everything
 * that shows the frozen screen, the selection being made, and a dialog component in its corner.
 * Escape cancels the capture.
 */
package teamdev.jxcapture.toolkit;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import teamdev.jxcapture.DrawableCapture;
import teamdev.jxcapture.controllers.SelectionController;

public class DrawableArea {

    private final JFrame frame = new JFrame();

    private final JComponent component;

    private BufferedImage backgroundImage;

    public DrawableArea(final DrawableCapture capture, final SelectionController controller) {
        component = new JPanel(null) {
            private static final long serialVersionUID = 1L;

            protected void paintComponent(Graphics graphics) {
                graphics.drawImage(backgroundImage, 0, 0, null);
                controller.paint((Graphics2D) graphics);
            }
        };
        component.addMouseListener(controller);
        component.addMouseMotionListener(controller);
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke("ESCAPE"), "cancel");
        component.getActionMap().put("cancel", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                capture.cancel();
            }
        });
        frame.setUndecorated(true);
        frame.setAlwaysOnTop(true);
        frame.setContentPane(component);
    }

    /**
     * Shows the area over the whole screen with the image as its background.
     */
    public void show(final BufferedImage background) {
        backgroundImage = background;
        EventQueue.invokeLater(() -> {
            frame.setBounds(0, 0, background.getWidth(), background.getHeight());
            frame.setVisible(true);
            frame.toFront();
            component.requestFocus();
        });
    }

    public void setCursor(Cursor cursor) {
        component.setCursor(cursor);
    }

    /**
     * Shows the component in the area's top left corner.
     */
    public void setDialogComponent(JComponent dialogComponent) {
        component.add(dialogComponent);
        dialogComponent.setBounds(16, 16, dialogComponent.getPreferredSize().width,
                dialogComponent.getPreferredSize().height);
    }

    /**
     * The component that gets the mouse and the focus.
     */
    public JComponent getComponent() {
        return component;
    }

    public BufferedImage getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Closes the area later on the event thread, so that it never waits; closing it again does
     * nothing.
     */
    public void dispose() {
        EventQueue.invokeLater(frame::dispose);
    }
}
