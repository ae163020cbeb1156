/*
 * Stand-in for the Eclipse workbench, which no registry serves: a file of the workspace.
 */
package org.eclipse.core.resources;

public interface IFile extends IResource {
}
