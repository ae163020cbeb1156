/*
 * Replacement for the maker's core plug-in, which no registry serves, written from its callers: the
 * older name of PlatformSWTUtil's queueing.
 */
package com.privavik.eclipse.core.ui.util;

public final class SWTUtil {

    private SWTUtil() {
    }

    public static void postOnDisplayQueue(Runnable runnable) {
        PlatformSWTUtil.postOnDisplayQueue(runnable);
    }
}
