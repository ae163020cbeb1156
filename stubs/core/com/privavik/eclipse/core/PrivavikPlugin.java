/*
 * Replacement for the maker's core plug-in, which no registry serves, written from its callers: the
 * base of the maker's plug-ins. It keeps the plug-in's resource bundle and writes errors to the
 * workspace log, .metadata/.log.
 */
package com.privavik.eclipse.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public abstract class PrivavikPlugin extends AbstractUIPlugin {

    private ResourceBundle resourceBundle;

    public PrivavikPlugin(IPluginDescriptor descriptor) {
        super(descriptor);
    }

    public void setResourceBundle(ResourceBundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    public void log(Throwable error) {
        try (PrintStream log = new PrintStream(new FileOutputStream(
                Platform.getLocation().append(".metadata/.log").toFile(), true))) {
            log.println("!ENTRY " + getClass().getName() + " " + new Date());
            error.printStackTrace(log);
        } catch (IOException e) {
            error.printStackTrace();
        }
    }
}
