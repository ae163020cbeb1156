/*
 * Base for workbench action delegates that run one capture request: it checks prerequisites, may
 * show CaptureDialog to pick a capture type and options, optionally minimizes the workbench, waits
 * under a wait cursor, then hands off to one of the capture actions. Subclasses implement
 * basicRun() and pick the mode through setCapture and basicRun(boolean). The window field, set by
 * init or lazily by getShell, supplies dialog parents; the cursor field links delay(), which
 * creates the wait cursor, to disposeCursor(), which releases it.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.core.ui.dialog.LinkDialog;
import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.util.UIUtil;
import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractCaptureAction implements
        IWorkbenchWindowActionDelegate {

    /**
     * Wait cursor created in delay() and released in disposeCursor(); null whenever a run returns
     * before delay().
     */
    private Cursor cursor;

    private IWorkbenchWindow window;

    private LinkDialog linkDialog;

    /**
     * Passed to CaptureDialog, where true shows only Cancel next to Capture Now and false also
     * keeps the default OK and Cancel buttons.
     */
    boolean isCapture;

    /**
     * Static, so the missing image editor notice in canCapture appears at most once for all
     * instances together.
     */
    private static boolean checkImageEditorBundle = true;

    /**
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction theAction) {
        basicRun();
    }

    public abstract void basicRun();

    public void basicRun(boolean showSettings) {
        if (!canCapture()) {
            return;
        }
        try {
            // Any Throwable from this call ends the run silently, before the platform check or any
            // dialog.
            vU.BP__111164asdlkfjw2asl_23(true, true);
        } catch (final Throwable e) {
            return;
        }
        if (!DesktopPlugin.isSupportedPlatform()) {
            MessageDialog.openInformation(
                    window != null ? window.getShell() : PlatformUIUtil
                            .getActiveShell(),
                    Messages.AbstractCaptureAction_windowsonly_title,
                    Messages.AbstractCaptureAction_windowsonly_message);
            return;
        }

        int currentAction = DesktopPlugin.getCurrentAction();
        // A negative stored action, or an explicit settings request, opens the dialog; otherwise
        // the stored capture type is reused without asking.
        if (currentAction < 0 || showSettings) {
            CaptureDialog dialog = new CaptureDialog(getShell(), isCapture());
            final int returnCode = dialog.open();
            // Only Capture Now returns CAPTURE_ID (2); OK (0) just saves the options, and Cancel
            // (1) or closing the dialog stops, so neither captures.
            if (returnCode == CaptureDialog.CANCEL
                    || returnCode == CaptureDialog.OK) {
                return;
            }
        }

        // Minimizing before delay() keeps the workbench hidden during the wait;
        // CaptureAction.maximizeWorkbench restores it after the capture.
        if (DesktopPlugin.isMinimize()) {
            final Shell workbenchWindowShell = PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell();
            workbenchWindowShell.setMinimized(true);
        }

        delay();

        // Read again because the dialog may have just stored a new type; an unknown value captures
        // nothing but still clears the cursor.
        switch (DesktopPlugin.getCurrentAction()) {
        case CaptureDialog.CAPTURE_DESKTOP:
            new CaptureDesktopAction().run(null);
            break;
        case CaptureDialog.CAPTURE_WINDOW:
            new CaptureWindowAction().run(null);
            break;
        case CaptureDialog.CAPTURE_REGION:
            new CaptureRegionAction().run(null);
            break;
        case CaptureDialog.CAPTURE_FOREGROUND_WINDOW:
            new CaptureForegorundAction().run(null);
            break;
        default:
            break;
        }

        disposeCursor();
    }

    private void delay() {
        int delay = DesktopPlugin.getCaptureDelay();
        //delay
        new EventLoop(delay).run();
        cursor = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
        final Shell shell = getShell();
        shell.setCursor(cursor);
    }

    /**
     * Falls back to the active workbench window when init was never called and caches it in
     * window; returns null when there is none.
     */
    private Shell getShell() {
        if (window == null) {
            window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        }
        if (window != null) {
            return window.getShell();
        } else {
            return null;
        }
    }

    /**
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
    }

    public void disposeCursor() {
        getShell().setCursor(null);
        if (cursor != null) {
            cursor.dispose();
        }
        cursor = null;
    }

    /**
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose
     */
    public void dispose() {
    }

    /**
     * We will cache window object in order to be able to provide parent shell
     * for the message dialog.
     * 
     * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init
     */
    public void init(IWorkbenchWindow window) {
        this.window = window;
    }

    /**
     * With no image editor bundle and the flag still set, shows a LinkDialog offering plug-in
     * management and clears the flag; capture goes ahead in every case, and CaptureDialog then
     * forces clipboard output.
     */
    private boolean canCapture() {
        if (Platform.getBundle("com.privavik.eclipse.imageeditor") == null //$NON-NLS-1$
                && checkImageEditorBundle) {
            // Kept in a field so the Runnable, built inside the constructor call, can close the
            // dialog before opening plug-in management.
            linkDialog = new LinkDialog(
                    null,
                    Messages.AbstractCaptureAction_dialog_imageeditor_required_title,
                    null,
                    Messages.AbstractCaptureAction_dialog_imageeditor_required_message,
                    MessageDialog.INFORMATION,
                    new String[] { IDialogConstants.OK_LABEL }, 0,
                    new Runnable() {
                        public void run() {
                            linkDialog.close();
                            UIUtil.openPluginsManagement();
                        }
                    });
            linkDialog.open();
            checkImageEditorBundle = false;
            return true;
        }
        return true;
    }

    /**
     * @return the isCapture
     */
    public boolean isCapture() {
        return isCapture;
    }

    /**
     * @param isCapture
     *            the isCapture to set
     */
    public void setCapture(boolean isCapture) {
        this.isCapture = isCapture;
    }

}
