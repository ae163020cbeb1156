/*
 * Stand-in for the Eclipse workbench, which no registry serves: an element of the Java model.
 */
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;

public interface IJavaElement extends IAdaptable {

    IResource getResource();
}
