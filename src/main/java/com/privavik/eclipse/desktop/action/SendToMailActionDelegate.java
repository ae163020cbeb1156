/*
 * Collects the selected workbench items as local files and passes them to
 * DesktopUtil.sendToMailRecipient. selectionChanged turns every selected element into a File and
 * stores the array in selectedFiles only when each element resolves. run then calls basicRun,
 * which either sends the stored files or, where isSupportedPlatform is false, shows a message
 * instead. init stores the window, and the dialog's shell comes from it.
 */
package com.privavik.eclipse.desktop.action;

import com.aptana.ide.core.ui.io.file.LocalFile;
import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;
import com.privavik.eclipse.desktop.util.DesktopUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SendToMailActionDelegate implements IObjectActionDelegate,
        IWorkbenchWindowActionDelegate {

    private IWorkbenchWindow window;
    /**
     * This field holds File objects in the order they were selected, or null when the last
     * selection was unusable.
     */
    private Object[] selectedFiles;

    public SendToMailActionDelegate() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction,
     *      org.eclipse.ui.IWorkbenchPart)
     */
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
    }

    public void run(IAction theAction) {

        vU.A__111164asdfae2342fa(true);

        basicRun();
    }

    /**
     * The dialog takes its shell from window, or from the active shell when init has
     * not run, as for a popup menu action.
     */
    public void basicRun() {

        if (DesktopPlugin.isSupportedPlatform()) {
            DesktopUtil.sendToMailRecipient(selectedFiles);
        } else {
            // The message reuses the title and text keys defined for ExploreFileActionDelegate.
            MessageDialog
                    .openInformation(
                            window != null ? window.getShell() : PlatformUIUtil
                                    .getActiveShell(),
                            Messages.ExploreFileActionDelegate_title,
                            Messages.ExploreFileActionDelegate_text_windowsOnlyMessage);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {

        // A selection that is not structured falls through and clears selectedFiles without
        // changing the enabled state.
        if (selection instanceof StructuredSelection) {
            StructuredSelection sel = (StructuredSelection) selection;
            List objects = sel.toList();
            ArrayList files = new ArrayList(objects.size());
            Iterator i = objects.iterator();
            while (i.hasNext()) {
                File file = getFileFromSelection(i.next());
                if (file != null) {
                    files.add(file);
                }
            }
            // The selection is all or nothing. If 3 items are selected and 2 resolve, the counts
            // are 2 and 3, so the action is disabled and selectedFiles is cleared.
            if (files.size() == objects.size()) {
                // When the selection equals EMPTY, the counts match at 0 but the action is left as
                // it was and selectedFiles is cleared.
                if (!selection.equals(StructuredSelection.EMPTY)) {
                    action.setEnabled(true);
                    selectedFiles = files.toArray();
                    return;
                }
            } else {
                action.setEnabled(false);
            }
        }
        selectedFiles = null;
    }

    /**
     * Works out a file object from the passed object
     * 
     * @param theSelection
     * @return the file object if one is determinable or <code>null</code>
     *         otherwise.
     */
    private File getFileFromSelection(Object theSelection) {
        // The order of these checks matters. IFile and IPackageFragmentRoot are also adaptable, so
        // they must be tested before the generic IAdaptable branch.
        if (theSelection instanceof IFile) {
            IFile file = (IFile) theSelection;
            // The raw location is used, so a file with no local location yields null.
            return file.getRawLocation() != null ? file.getRawLocation().toFile() : null;
        } else if (theSelection instanceof LocalFile) {
            LocalFile localFile = (LocalFile) theSelection;
            // A LocalFile that is not a plain file yields null.
            if (localFile.isFile()) {
                return localFile.getFile();
            } else {
                return null;
            }
        } else if (theSelection instanceof IPackageFragmentRoot) {
            IPackageFragmentRoot fragment = (IPackageFragmentRoot) theSelection;
            IPath filePath = null;
            // Only archive roots map to a file. A workspace archive uses its resource's raw
            // location, an external archive uses its own path, and a folder root yields null.
            if (fragment.isArchive() && !fragment.isExternal()) {
                filePath = fragment.getResource().getRawLocation();
            } else if (fragment.isArchive() && fragment.isExternal()) {
                filePath = fragment.getPath();
            }
            if (filePath != null) {
                return filePath.toFile();
            }
        } else if (theSelection instanceof IAdaptable) { // Resource or project
            IAdaptable adaptable = (IAdaptable) theSelection;
            IResource resource = adaptable.getAdapter(IResource.class);
            // Through an adapter, only a file with a raw location counts. Folders and projects
            // yield null.
            if (resource instanceof IFile && resource.getRawLocation() != null) {
                return ((IFile) resource).getRawLocation().toFile();
            }
        }
        return null;
    }

    public void dispose() {

    }

    public void init(IWorkbenchWindow window) {
        this.window = window;
    }
}
