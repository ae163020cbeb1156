/*
 * Stand-in for the Eclipse workbench, which no registry serves: a source folder or archive of a Java project.
 */
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.IPath;

public interface IPackageFragmentRoot extends IJavaElement {

    boolean isArchive();

    boolean isExternal();

    IPath getPath();
}
