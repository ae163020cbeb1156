/*
 * Stand-in for the Eclipse workbench, which no registry serves: a workbench page.
 */
package org.eclipse.ui;

public interface IWorkbenchPage {

    void openEditor(IEditorInput input, String editorId) throws PartInitException;
}
