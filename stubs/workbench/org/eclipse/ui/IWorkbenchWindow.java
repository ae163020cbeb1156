/*
 * Stand-in for the Eclipse workbench, which no registry serves: a workbench window.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {

    Shell getShell();

    IWorkbenchPage getActivePage();
}
