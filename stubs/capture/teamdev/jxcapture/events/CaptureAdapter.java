/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: what a capture tells its listener; both do
 * nothing until overridden.
 */
package teamdev.jxcapture.events;

import java.awt.image.BufferedImage;

public class CaptureAdapter {

    public void complete(BufferedImage image) {
    }

    public void cancel() {
    }
}
