/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: the look-ups of this machine's X11 windows
 * through JNA.
 */
package teamdev.jxcapture.toolkit;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.unix.X11;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public final class X11Windows {

    private static final X11 X = X11.INSTANCE;

    /**
     * The Xlib calls that JNA's X11 lacks.
     */
    interface Xlib extends Library {

        Xlib INSTANCE = Native.load("X11", Xlib.class);

        int XGetInputFocus(X11.Display display, X11.WindowByReference focus, IntByReference revertTo);
    }

    private X11Windows() {
    }

    /**
     * The bounds of the top-level window that holds the input focus, or null when none does.
     */
    public static Rectangle focusedWindow() {
        X11.Display display = X.XOpenDisplay(null);
        try {
            long root = X.XDefaultRootWindow(display).longValue();
            X11.WindowByReference focus = new X11.WindowByReference();
            Xlib.INSTANCE.XGetInputFocus(display, focus, new IntByReference());
            // None (0) and PointerRoot (1) name no window; the root is not a top-level window.
            long window = focus.getValue() == null ? 0 : focus.getValue().longValue();
            if (window <= 1 || window == root) {
                return null;
            }
            for (long parent = parent(display, window); parent != root && parent != 0;
                    parent = parent(display, window)) {
                window = parent;
            }
            return bounds(attributes(display, window));
        } finally {
            X.XCloseDisplay(display);
        }
    }

    /**
     * The bounds of the root window's mapped children, the top-level windows, topmost first.
     */
    public static List<Rectangle> topLevelWindows() {
        List<Rectangle> windows = new ArrayList<>();
        X11.Display display = X.XOpenDisplay(null);
        try {
            for (long child : queryTree(display, X.XDefaultRootWindow(display).longValue(),
                    new X11.WindowByReference())) {
                X11.XWindowAttributes attributes = attributes(display, child);
                if (attributes.map_state == X11.IsViewable) {
                    windows.add(0, bounds(attributes));
                }
            }
        } finally {
            X.XCloseDisplay(display);
        }
        return windows;
    }

    private static X11.XWindowAttributes attributes(X11.Display display, long window) {
        X11.XWindowAttributes attributes = new X11.XWindowAttributes();
        X.XGetWindowAttributes(display, new X11.Window(window), attributes);
        return attributes;
    }

    private static Rectangle bounds(X11.XWindowAttributes attributes) {
        return new Rectangle(attributes.x, attributes.y, attributes.width, attributes.height);
    }

    private static long parent(X11.Display display, long window) {
        X11.WindowByReference parent = new X11.WindowByReference();
        queryTree(display, window, parent);
        return parent.getValue() == null ? 0 : parent.getValue().longValue();
    }

    /**
     * The window's children, bottom first as the X server stacks them; its parent goes to parent.
     */
    private static long[] queryTree(X11.Display display, long window, X11.WindowByReference parent) {
        PointerByReference children = new PointerByReference();
        IntByReference count = new IntByReference();
        X.XQueryTree(display, new X11.Window(window), new X11.WindowByReference(), parent, children,
                count);
        Pointer list = children.getValue();
        long[] windows = new long[count.getValue()];
        for (int i = 0; i < windows.length; i++) {
            windows[i] = list.getNativeLong((long) i * Native.LONG_SIZE).longValue();
        }
        if (list != null) {
            X.XFree(list);
        }
        return windows;
    }
}
