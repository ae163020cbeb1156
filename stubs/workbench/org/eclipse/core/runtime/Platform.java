/*
 * Stand-in for the Eclipse workbench, which no registry serves: the 3.x runtime's look-ups, answered from the
 * embedded OSGi framework that the workbench starts in the workspace folder.
 */
package org.eclipse.core.runtime;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public final class Platform {

    private Platform() {
    }

    /**
     * The bundle of that symbolic name among those the framework holds, or null.
     */
    public static Bundle getBundle(String symbolicName) {
        BundleContext context = EclipseStarter.getSystemBundleContext();
        if (context != null) {
            for (Bundle bundle : context.getBundles()) {
                if (symbolicName.equals(bundle.getSymbolicName())) {
                    return bundle;
                }
            }
        }
        return null;
    }

    /**
     * The workspace folder, the instance area the framework was started with.
     */
    public static IPath getLocation() {
        try {
            return new Path(new URL(EclipseStarter.getSystemBundleContext()
                    .getProperty("osgi.instance.area")).getPath());
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
