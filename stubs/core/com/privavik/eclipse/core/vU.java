/*
 * Replacement for the maker's core plug-in, which no registry serves, written from its callers: the
 * licence check. No licence can be had here, and no key, setting or date passes it: both checks
 * always refuse by throwing.
 */
package com.privavik.eclipse.core;

public final class vU {

    private vU() {
    }

    public static void A__111164asdfae2342fa(boolean flag) {
        throw refusal();
    }

    public static void BP__111164asdlkfjw2asl_23(boolean flag, boolean other) {
        throw refusal();
    }

    private static SecurityException refusal() {
        return new SecurityException("No valid licence is installed.");
    }
}
