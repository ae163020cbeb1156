/*
 * Stand-in for the Eclipse workbench, which no registry serves: a view or editor.
 */
package org.eclipse.ui;

public interface IWorkbenchPart {
}
