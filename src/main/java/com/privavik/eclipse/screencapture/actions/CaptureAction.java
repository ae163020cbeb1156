/*
 * Base for the concrete capture actions: run() lets one capture proceed at a time, waits the
 * configured delay under a wait cursor, then calls the subclass's basicRun(). Subclasses start a
 * capture operation there and, in its completion callback, use the helpers to restore the
 * workbench, open the image in the image editor or dispose a drawable area. The running flag and
 * its lock live in DesktopPlugin, so the guard covers all subclasses.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.core.ui.util.PlatformSWTUtil;
import com.privavik.eclipse.core.ui.util.SWTUtil;
import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.desktop.DesktopPlugin;

import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

import teamdev.jxcapture.CaptureSettings;
import teamdev.jxcapture.toolkit.DrawableArea;

abstract public class CaptureAction implements IWorkbenchWindowActionDelegate {

	private Cursor cursor;

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	protected void openImageInEditor(final BufferedImage image) {
		if (image == null) {
			return;
		}

		// The editor input class is loaded through the image editor bundle's class loader and
		// built by reflection; a null image or a missing bundle opens nothing.
		Bundle bundle = Platform.getBundle("com.privavik.eclipse.imageeditor"); //$NON-NLS-1$
		if (bundle == null) {
			return;
		}

		try {
			Class inputClass = bundle
					.loadClass("com.privavik.eclipse.imageeditor.editor.TempImageEditorInput"); //$NON-NLS-1$
			Constructor cons = inputClass
					.getConstructor(new Class[] { BufferedImage.class });
			final IEditorInput input = (IEditorInput) cons
					.newInstance(new Object[] { image });
			SWTUtil.postOnDisplayQueue(new Runnable() {
				public void run() {
					try {
						PlatformUIUtil.getActivePage().openEditor(input,
								"com.privavik.eclipse.imageeditor.editor.ImageEditor"); //$NON-NLS-1$
					} catch (PartInitException e) {
						// Logged inside the Runnable because openEditor is called there, outside
						// the surrounding try.
						DesktopPlugin.getDefault().log(e);
					}

				}
			});
		} catch (Exception ex) {
			DesktopPlugin.getDefault().log(ex);
		}
	}

	protected void dispose(final DrawableArea drawableArea) {
		PlatformSWTUtil.postOnDisplayQueue(new Runnable() {
			public void run() {
				// A null area is skipped, and a NullPointerException from dispose is swallowed.
				if (drawableArea != null) {
					try {
						drawableArea.dispose();
					} catch (NullPointerException e) {
					}
				}
			}
		});
	}

	public void run(IAction action) {

		// protect from running multiple capture operations at the same time
		synchronized (DesktopPlugin.getLock()) {
			// Check and set happen under one lock so two concurrent runs cannot both pass; a
			// second request returns with no delay or capture.
			if (DesktopPlugin.isRunning())
				return;
			DesktopPlugin.setRunning(true);
		}

		try {

			// delay before capture
			delay();

			// capture
			basicRun();

		} finally {

			// Cleared in finally so an exception from delay or basicRun does not block every later
			// capture.
			DesktopPlugin.setRunning(false);

			if (cursor != null) {
				getShell().setCursor(null);
				cursor.dispose();
				cursor = null;
			}
		}
	}

	private void delay() {
		int delay = DesktopPlugin.getCaptureDelay();
		new EventLoop(delay).run();
		cursor = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
		final Shell shell = getShell();
		shell.setCursor(cursor);
	}

	private Shell getShell() {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (window != null) {
			return window.getShell();
		} else {
			return null;
		}
	}

	abstract protected void basicRun();

	protected void maximizeWorkbench() {

		// Undoes the minimize done by AbstractCaptureAction and brings the workbench shell back to
		// the front.
		PlatformSWTUtil.invokeOnDisplayThread(new Runnable() {
			public void run() {
				final Shell workbenchWindowShell = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell();
				workbenchWindowShell.setVisible(true);
				workbenchWindowShell.setActive();
				workbenchWindowShell.setFocus();
				workbenchWindowShell.setMinimized(false);
			}
		});
	}

	protected void setIncludeCursor(boolean includeCursor) {
		// Writes the shared CaptureSettings instance, so the value holds for later captures; each
		// subclass sets it from DesktopPlugin before capturing.
		CaptureSettings.getInstance().setIncludeCursor(includeCursor);
	}

}
