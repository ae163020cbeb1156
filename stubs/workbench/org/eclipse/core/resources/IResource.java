/*
 * Stand-in for the Eclipse workbench, which no registry serves: a file or folder of the workspace.
 */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public interface IResource extends IAdaptable {

    IPath getLocation();

    IPath getRawLocation();
}
