/*
 * Stand-in for the Eclipse workbench, which no registry serves: a plug-in's preference store, with a value and
 * a default for each name.
 */
package org.eclipse.core.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Preferences {

    private final Properties values = new Properties();

    private final Properties defaults = new Properties();

    public void setDefault(String name, String value) {
        defaults.setProperty(name, value);
    }

    public String getDefaultString(String name) {
        return defaults.getProperty(name, "");
    }

    /**
     * The value set for the name, else its default, else the empty string.
     */
    public String getString(String name) {
        return values.getProperty(name, getDefaultString(name));
    }

    public void setValue(String name, String value) {
        values.setProperty(name, value);
    }

    public void load(InputStream in) throws IOException {
        values.load(in);
    }

    public void store(OutputStream out, String header) throws IOException {
        values.store(out, header);
    }
}
