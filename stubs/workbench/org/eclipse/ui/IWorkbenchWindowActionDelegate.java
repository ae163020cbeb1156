/*
 * Stand-in for the Eclipse workbench, which no registry serves: the delegate of an action set action.
 */
package org.eclipse.ui;

public interface IWorkbenchWindowActionDelegate extends IActionDelegate {

    void dispose();

    void init(IWorkbenchWindow window);
}
