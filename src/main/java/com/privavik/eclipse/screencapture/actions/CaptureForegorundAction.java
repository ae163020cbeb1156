/*
 * Captures the active window with the cursor setting applied, then copies the image to the
 * clipboard or restores the workbench and opens it in the image editor.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import java.awt.image.BufferedImage;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

import teamdev.jxcapture.Capture;
import teamdev.jxcapture.events.CaptureAdapter;

public class CaptureForegorundAction extends CaptureAction {

	public void basicRun() {

		setIncludeCursor(DesktopPlugin.isIncludeCursor());

		Capture.captureActiveWindow(new CaptureAdapter() {
			public void complete(BufferedImage image) {
				if (DesktopPlugin.isCaptureToClipboard()) {
					new CaptureToClipboardAction().capture(image);
				} else {
					maximizeWorkbench();
					// A null image gets an information dialog; the following openImageInEditor
					// call then returns at once.
					if (image == null) {
						openInfoDialog();
					}
					openImageInEditor(image);
				}

			}
		});
	}

	protected void openInfoDialog() {
		MessageDialog.openInformation(Display.getDefault().getActiveShell(),
				Messages.CaptureForegorundAction_message_dialog_title,
				Messages.CaptureForegorundAction_message_dialog_message);

	}

}
