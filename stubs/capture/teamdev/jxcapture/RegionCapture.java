/*
 * Replacement for an outside screen-capture library, which no registry serves, written from its
 * callers: the capture of a region dragged with the
 * mouse.
 */
package teamdev.jxcapture;

import teamdev.jxcapture.controllers.RegionController;

public class RegionCapture extends DrawableCapture {

    public RegionCapture(RegionController controller) {
        super(controller);
    }
}
