/*
 * Stand-in for the Eclipse workbench, which no registry serves: the delegate of a pull-down action.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

public interface IWorkbenchWindowPulldownDelegate extends IWorkbenchWindowActionDelegate {

    Menu getMenu(Control parent);
}
