/*
 * Replacement for the maker's core plug-in, which no registry serves, written from its callers: the
 * plug-in management, here a plain dialog that lists the plug-ins the host holds.
 */
package com.privavik.eclipse.core.util;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.osgi.framework.Bundle;

public final class UIUtil {

    private UIUtil() {
    }

    public static void openPluginsManagement() {
        StringBuilder list = new StringBuilder();
        for (Bundle bundle : EclipseStarter.getSystemBundleContext().getBundles()) {
            String name = bundle.getSymbolicName();
            list.append(name != null ? name : bundle.getLocation()).append(' ')
                    .append(bundle.getVersion()).append('\n');
        }
        MessageDialog.openInformation(PlatformUIUtil.getActiveShell(), "Plug-ins", list.toString());
    }
}
