/*
 * Capture entry point: runs in capture mode and shows the Cancel-only dialog just when the stored
 * type is negative.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.core.ui.dialog.LinkDialog;

public class CaptureMainAction extends AbstractCaptureAction {

    private LinkDialog linkDialog;

    @Override
    public void basicRun() {
        setCapture(true);
        basicRun(false);
    }

}
