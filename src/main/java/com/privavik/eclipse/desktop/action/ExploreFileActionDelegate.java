/*
 * Tracks the single selected workbench item as a local file and passes it to DesktopUtil.explore
 * when the action runs. The workbench calls selectionChanged, which turns the selection into
 * selectedFile and sets whether the action is enabled. run then calls basicRun, which uses that
 * last stored file.
 */
package com.privavik.eclipse.desktop.action;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.desktop.util.DesktopUtil;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ExploreFileActionDelegate implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {

    private File selectedFile = null;
    private IWorkbenchWindow window;
    
    public ExploreFileActionDelegate() {
    }

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction, org.eclipse.ui.IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

    public void run(IAction theAction) {
    	    		
    	vU.A__111164asdfae2342fa(true);
    		
  		basicRun();
    }
    /**
     * The file passed is whatever the most recent selectionChanged left behind.
     */
    public void basicRun() {
        DesktopUtil.explore(selectedFile);
    }

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	    // A selection that is not structured clears the file but leaves the action's enabled state
	    // as it was.
	    if (!(selection instanceof StructuredSelection)) {
	        selectedFile = null;
	        return;
	    }
	    
	    StructuredSelection sel = (StructuredSelection)selection;
	    // Only a selection of exactly one item can be explored. An empty selection or several
	    // items disable the action.
	    if (sel.size() != 1) {
	        selectedFile = null;
	        action.setEnabled(false);
	        return;
	    }
	    
	    Object object = sel.getFirstElement();
	    
        IResource resource = null;
        // Direct resources are tried first, then Java elements, then generic adaptables.
        if (object instanceof IResource) {
            resource = (IResource)object;
            
        } else if (object instanceof IJavaElement) {
            resource = ((IJavaElement)object).getResource();
            
        } else if (object instanceof IAdaptable) {
          IAdaptable adaptable = (IAdaptable)object;
          resource = adaptable.getAdapter(IResource.class);
          // Only an adapted file with a local location is taken at once. An adapted folder or
          // project falls through to the general location check below.
          if (resource instanceof IFile && resource.getLocation() != null) {
              selectedFile = ((IFile)resource).getLocation().toFile();
              action.setEnabled(true);
              return;
          }
        }
        
        // A null resource can come from an adaptable with no resource adapter or from a Java
        // element with no resource.
        if (resource == null) {
            action.setEnabled(false);
            return;
        }
        // A resource without a local location clears selectedFile and disables the action.
        if(resource.getLocation() != null) {
            selectedFile = resource.getLocation().toFile();
            action.setEnabled(true);
            return;
        }
        selectedFile = null;
        action.setEnabled(false);
	}


	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}
}
