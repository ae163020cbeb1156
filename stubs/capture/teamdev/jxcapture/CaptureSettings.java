/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: the settings that every capture follows.
 */
package teamdev.jxcapture;

public class CaptureSettings {

    private static final CaptureSettings INSTANCE = new CaptureSettings();

    private boolean includeCursor;

    public static CaptureSettings getInstance() {
        return INSTANCE;
    }

    public boolean isIncludeCursor() {
        return includeCursor;
    }

    /**
     * When on, each captured image has the mouse pointer drawn where it is.
     */
    public void setIncludeCursor(boolean includeCursor) {
        this.includeCursor = includeCursor;
    }
}
