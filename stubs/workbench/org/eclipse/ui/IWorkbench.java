/*
 * Stand-in for the Eclipse workbench, which no registry serves: the workbench.
 */
package org.eclipse.ui;

public interface IWorkbench {

    IWorkbenchWindow getActiveWorkbenchWindow();
}
