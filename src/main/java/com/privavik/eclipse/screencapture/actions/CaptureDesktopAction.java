/*
 * Captures the whole desktop with the cursor setting applied, then copies the image to the
 * clipboard or restores the workbench and opens it in the image editor.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.DesktopPlugin;

import java.awt.image.BufferedImage;

import teamdev.jxcapture.Capture;
import teamdev.jxcapture.events.CaptureAdapter;

public class CaptureDesktopAction extends CaptureAction {

	public void basicRun() {

		setIncludeCursor(DesktopPlugin.isIncludeCursor());

		Capture.captureDesktop(new CaptureAdapter() {
			public void complete(BufferedImage image) {

				if (DesktopPlugin.isCaptureToClipboard()) {
					new CaptureToClipboardAction().capture(image);
				} else {
					maximizeWorkbench();
					openImageInEditor(image);
				}
			}
		});
	}

}
