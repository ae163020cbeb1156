/*
 * Replacement for the maker's core plug-in, which no registry serves, written from its callers: runs
 * code on the display thread.
 */
package com.privavik.eclipse.core.ui.util;

import org.eclipse.swt.widgets.Display;

public final class PlatformSWTUtil {

    private PlatformSWTUtil() {
    }

    /**
     * Runs the code later on the display thread and returns at once.
     */
    public static void postOnDisplayQueue(Runnable runnable) {
        Display.getDefault().asyncExec(runnable);
    }

    /**
     * Runs the code on the display thread and returns when it is done: directly when called on
     * that thread.
     */
    public static void invokeOnDisplayThread(Runnable runnable) {
        if (Display.getCurrent() != null) {
            runnable.run();
        } else {
            Display.getDefault().syncExec(runnable);
        }
    }
}
