/*
 * Stand-in for the Eclipse workbench, which no registry serves: the way to the running workbench.
 */
package org.eclipse.ui;

import org.eclipse.ui.internal.Workbench;

public final class PlatformUI {

    private PlatformUI() {
    }

    /**
     * The running workbench, or null when none runs.
     */
    public static IWorkbench getWorkbench() {
        return Workbench.getInstance();
    }

    public static boolean isWorkbenchRunning() {
        return Workbench.getInstance() != null;
    }
}
