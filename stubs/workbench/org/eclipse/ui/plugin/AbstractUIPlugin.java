/*
 * Stand-in for the Eclipse workbench, which no registry serves: the base of plug-ins with a user
 * interface, adding the dialog settings (dialog_settings.xml in the state folder, saved at stop)
 * and an image registry.
 */
package org.eclipse.ui.plugin;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageRegistry;
import org.osgi.framework.BundleContext;

public abstract class AbstractUIPlugin extends Plugin {

    private DialogSettings dialogSettings;

    private ImageRegistry imageRegistry;

    public AbstractUIPlugin(IPluginDescriptor descriptor) {
        super(descriptor);
    }

    public IDialogSettings getDialogSettings() {
        if (dialogSettings == null) {
            dialogSettings = new DialogSettings("Workbench");
            File file = getStateFile("dialog_settings.xml");
            if (file.exists()) {
                try {
                    dialogSettings.load(file.getPath());
                } catch (IOException e) {
                    // A damaged file leaves the settings empty, as in the workbench.
                }
            }
        }
        return dialogSettings;
    }

    public ImageRegistry getImageRegistry() {
        if (imageRegistry == null) {
            imageRegistry = new ImageRegistry();
        }
        return imageRegistry;
    }

    public void stop(BundleContext context) throws Exception {
        if (dialogSettings != null) {
            dialogSettings.save(getStateFile("dialog_settings.xml").getPath());
        }
        super.stop(context);
    }
}
