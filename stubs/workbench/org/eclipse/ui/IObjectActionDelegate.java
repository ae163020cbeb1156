/*
 * Stand-in for the Eclipse workbench, which no registry serves: the delegate of an object contribution.
 */
package org.eclipse.ui;

import org.eclipse.jface.action.IAction;

public interface IObjectActionDelegate extends IActionDelegate {

    void setActivePart(IAction action, IWorkbenchPart targetPart);
}
