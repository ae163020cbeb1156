/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: the capture of a window picked with the
 * mouse.
 */
package teamdev.jxcapture;

import teamdev.jxcapture.controllers.SelectionController;

public class ScreenObjectCapture extends DrawableCapture {

    public ScreenObjectCapture(SelectionController controller) {
        super(controller);
    }
}
