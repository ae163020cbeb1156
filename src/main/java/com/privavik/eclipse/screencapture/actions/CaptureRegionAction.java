/*
 * Lets the user drag out a screen region and captures it, while a dialog component shows
 * instructions and the color under the pointer. On completion the listener disposes the drawable
 * area first, then sends the image to the clipboard or restores the workbench and opens it in the
 * image editor.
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
import teamdev.jxcapture.RegionCapture;
import teamdev.jxcapture.controllers.RegionController;
import teamdev.jxcapture.events.CaptureAdapter;
import teamdev.jxcapture.painters.RegionPainter;
import teamdev.jxcapture.toolkit.DrawableArea;

public class CaptureRegionAction extends CaptureAction {

	private CaptureDialogComponent dialogComponent;

	/**
	 * A field because the completion and mouse listeners, created before it is assigned, read it;
	 * it is set before execute starts the capture.
	 */
	private DrawableArea drawableArea;

	public void basicRun() {

		setIncludeCursor(DesktopPlugin.isIncludeCursor());

		RegionPainter painter = new RegionPainter();
		RegionController controller = new RegionController(painter);
		DrawableCapture captureOperation = new RegionCapture(controller);

		captureOperation.addCaptureListener(new CaptureAdapter() {
			public void complete(BufferedImage image) {

				if (DesktopPlugin.isCaptureToClipboard()) {
					dispose(drawableArea);
					new CaptureToClipboardAction().capture(image);
				} else {
					dispose(drawableArea);
					maximizeWorkbench();
					openImageInEditor(image);
				}

			}
		});

		dialogComponent = new CaptureDialogComponent(Messages.CaptureRegionAction_Left_Click_and_drag_to_select_an_area);
		
		drawableArea = captureOperation.getDrawableArea();
		drawableArea.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		drawableArea.setDialogComponent(dialogComponent);
		drawableArea.getComponent().addMouseMotionListener(new MouseMotionAdapter(){

			public void mouseMoved(MouseEvent e) {
				Point point = e.getPoint();
				// Samples the pixel under the pointer from the area's background image and shows
				// its color in the dialog component.
				BufferedImage image = drawableArea.getBackgroundImage();
				int rgb = image.getRGB(point.x, point.y);
				Color color = new Color(rgb);
				dialogComponent.setColor(color);
			}
		});
		drawableArea.getComponent().requestFocus();
		captureOperation.execute();
	}

}
