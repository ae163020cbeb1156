/*
 * Replacement for the maker's core plug-in, which no registry serves, written from its callers: platform
 * tests.
 */
package com.privavik.eclipse.core.util;

public final class Util {

    private Util() {
    }

    public static boolean isWindowsPlatform() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
