/*
 * Replacement for the maker's core plug-in, which no registry serves, written from its callers: the
 * running workbench's window, as the actions reach it.
 */
package com.privavik.eclipse.core.util;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public final class PlatformUIUtil {

    private PlatformUIUtil() {
    }

    public static Shell getActiveShell() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        return window == null ? null : window.getShell();
    }

    public static IWorkbenchPage getActivePage() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        return window == null ? null : window.getActivePage();
    }
}
