/*
 * Holds the desktop plug-in's shared instance and a set of static capture settings: delay,
 * minimize, clipboard, cursor and current action. Other code reads and writes these settings
 * through the static accessors. The constructor records the instance, and start calls initCapture,
 * which loads saved values from the "captureSection" dialog settings. The statics are not reset on
 * stop, so their values outlive a stop and restart of the plug-in.
 */
package com.privavik.eclipse.desktop;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.core.util.Util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop workbench.
 */
public class DesktopPlugin extends PrivavikPlugin {

    // The shared instance.
    private static DesktopPlugin plugin;
    /**
     * The other statics keep these initial values until a setter runs or initCapture finds a saved
     * section.
     */
    protected static boolean running = false;
    /**
     * This value is in milliseconds, while setCaptureDelay takes seconds.
     */
    private static int captureDelay = 2000;
    private static final int MIN_DELAY = 500;
    /**
     * The single instance returned by getLock. Callers can compare or hold this object by
     * identity.
     */
    private static Lock lock = new Lock();
    private static boolean minimize = false;
    /**
     * The value -1 stands until a saved section or setCurrentAction supplies another.
     */
    private static int currentAction = -1;
    private static boolean captureToClipboard;

    private static boolean includeCursor;
    
    public static boolean isIncludeCursor()
    {
    		return includeCursor;
    }
    
    public static void setIncludeCursor( boolean newSetting )
    {
    		includeCursor = newSetting;
    }


    
    public static boolean isMinimize() {
        return minimize;
    }

    public static void setMinimize(boolean minimize) {
        DesktopPlugin.minimize = minimize;
    }

    public static int getCaptureDelay() {
        return captureDelay;
    }

    /**
     * The argument is scaled by 1000 and then raised to at least MIN_DELAY. For example, 3 gives
     * 3000 and 0 gives 500, as does any negative value.
     */
    public static void setCaptureDelay(int captureDelay) {
        DesktopPlugin.captureDelay = captureDelay * 1000;
        if (DesktopPlugin.captureDelay < MIN_DELAY) {
            DesktopPlugin.captureDelay = MIN_DELAY;
        }
    }

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        DesktopPlugin.running = running;
    }

    public static Lock getLock() {
        return lock;
    }

    /**
     * The constructor.
     */
    public DesktopPlugin(IPluginDescriptor descriptor) {
        super(descriptor);
        // The instance is stored before start runs, so getDefault inside initCapture already
        // returns this object.
        plugin = this;
        try {
            // If the bundle is missing, the exception is swallowed and no resource bundle is set.
            setResourceBundle(ResourceBundle
                    .getBundle("com.privavik.eclipse.desktop.message")); //$NON-NLS-1$
        } catch (MissingResourceException x) {
        }
    }

    /**
     * This method is called upon plug-in activation
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);

        // Saved capture settings are applied only after the superclass start completes.
        initCapture();

    }

    private void initCapture() {
        IDialogSettings dialogSettings = DesktopPlugin.getDefault()
                .getDialogSettings();
        IDialogSettings captureSection = dialogSettings
                .getSection("captureSection"); //$NON-NLS-1$
        // With no saved section, all static defaults stay as they are.
        if (captureSection != null) {
            currentAction = captureSection
                    .getInt("captureCurrentAction"); //$NON-NLS-1$
            minimize = captureSection.getBoolean("captureMinimize"); //$NON-NLS-1$
            captureToClipboard = captureSection.getBoolean("captureClipboardAction"); //$NON-NLS-1$
            includeCursor = captureSection.getBoolean("includeCursor"); //$NON-NLS-1$
            boolean delayTimer = captureSection
                    .getBoolean("delayTimer"); //$NON-NLS-1$
            // The saved delay is read as seconds, since setCaptureDelay scales it. If the timer is
            // off, 0 is stored, and the clamp turns that into 500 ms rather than no delay.
            if (delayTimer) {
                captureDelay = captureSection.getInt("captureDelay"); //$NON-NLS-1$
            } else {
                captureDelay = 0;
            }
            setCaptureDelay(captureDelay);
        }
    }

    /**
     * This method is called when the plug-in is stopped
     */
    public void stop(BundleContext context) throws Exception {
        super.stop(context);
        // After stop, getDefault returns null until a new instance is constructed.
        plugin = null;
    }

    /**
     * Returns the shared instance.
     */
    public static DesktopPlugin getDefault() {
        return plugin;
    }

    public static boolean isSupportedPlatform() {
        // The answer comes entirely from Util.isWindowsPlatform.
        return Util.isWindowsPlatform();
    }

    /**
     * This class has no members; it serves only as the type of the lock object.
     */
    private static class Lock {
    }

    public static int getCurrentAction() {
        return currentAction;
    }

    public static void setCurrentAction(int currentAction) {
        DesktopPlugin.currentAction = currentAction;
    }

    public static void setCaptureToClipboard(boolean selection) {
        captureToClipboard = selection;
    }

    public static boolean isCaptureToClipboard() {
        return captureToClipboard;
    }

}
