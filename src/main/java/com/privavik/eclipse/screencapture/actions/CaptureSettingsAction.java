/*
 * Options entry point: always shows the dialog, with OK and Cancel.
 */
package com.privavik.eclipse.screencapture.actions;

public class CaptureSettingsAction extends AbstractCaptureAction {

    @Override
    public void basicRun() {
        setCapture(false);
        basicRun(true);
    }

}
