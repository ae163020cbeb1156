/*
 * Stand-in for the Eclipse workbench, which no registry serves: the 3.x plug-in base class. Its state is kept
 * in the workspace under .metadata/.plugins/<plug-in id>/.
 */
package org.eclipse.core.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public abstract class Plugin {

    private final IPluginDescriptor descriptor;

    private Bundle bundle;

    private Preferences preferences;

    public Plugin(IPluginDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Loads the preferences saved by the last stop.
     */
    public void start(BundleContext context) throws Exception {
        bundle = context.getBundle();
        preferences = new Preferences();
        File file = getStateFile("pref_store.ini");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                preferences.load(in);
            }
        }
    }

    public void stop(BundleContext context) throws Exception {
        try (OutputStream out = new FileOutputStream(getStateFile("pref_store.ini"))) {
            preferences.store(out, null);
        }
    }

    public final Bundle getBundle() {
        return bundle;
    }

    public final Preferences getPluginPreferences() {
        return preferences;
    }

    /**
     * A file of this plug-in's state folder, which is made when missing.
     */
    protected File getStateFile(String name) {
        File folder = Platform.getLocation().append(".metadata/.plugins")
                .append(descriptor.getUniqueIdentifier()).toFile();
        folder.mkdirs();
        return new File(folder, name);
    }
}
