/*
 * Stand-in for the Eclipse workbench, which no registry serves: what an editor opens.
 */
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;

public interface IEditorInput extends IAdaptable {
}
