/*
 * Stand-in for the Eclipse workbench, which no registry serves: what the 3.x runtime knows of a plug-in.
 */
package org.eclipse.core.runtime;

public interface IPluginDescriptor {

    String getUniqueIdentifier();
}
