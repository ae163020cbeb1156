/*
 * Stand-in for the Eclipse workbench, which no registry serves: a pull-down delegate that also fills menus.
 */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Menu;

public interface IWorkbenchWindowPulldownDelegate2 extends IWorkbenchWindowPulldownDelegate {

    Menu getMenu(Menu parent);
}
