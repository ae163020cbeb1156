/*
 * Adds a toolbar button with a drop-down menu that starts a screen capture or opens capture
 * settings. Clicking the button runs the same capture as the menu's Capture item. The drop-down
 * menu is built lazily on first request, reused afterwards, and rebuilt only after dispose() has
 * cleared it.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate2;

public class CaptureToolbarAction extends Action implements
        IWorkbenchWindowPulldownDelegate2, IMenuCreator {

    private MenuItem settings;

    private MenuItem capture;

    private Menu fMenu;

    public CaptureToolbarAction() {
        // Registering itself as the menu creator makes JFace call getMenu(Control) when the
        // drop-down part of the toolbar button is used.
        setMenuCreator(this);
        setToolTipText(Messages.CaptureToolbarAction_Screen_capture);
        fMenu = null;
    } 

    /**
     * Returning null means no cascading submenu is offered when the action is placed inside
     * another menu.
     */
    public Menu getMenu(Menu parent) {
        return null;
    }

    public Menu getMenu(Control parent) {
        // Builds the menu only once and caches it in fMenu, so repeated drop-downs reuse the same
        // items.
        if (fMenu == null) {
            fMenu = new Menu(parent);
            capture = new MenuItem(fMenu, SWT.NONE);
            capture.setText(Messages.CaptureToolbarAction_Capture);
            capture.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // Each selection creates a new action instance and passes a null IAction, so
                    // no per-click state is carried over.
                    new CaptureMainAction().run(null);
                }
            });
            settings = new MenuItem(fMenu, SWT.NONE);
            settings.setText(Messages.CaptureToolbarAction_Settings);
            settings.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    new CaptureSettingsAction().run(null);
                }
            });
        }
        return fMenu;
    }
    
    /**
     * @see IMenuCreator#dispose()
     */
    public void dispose() {
        if (fMenu != null) {
            fMenu.dispose();
            // Clearing fMenu makes the next getMenu(Control) build a fresh menu instead of
            // returning a disposed one.
            fMenu = null;
            if (capture != null) {
                capture.dispose();
            }
            capture = null;
            if (settings != null) {
                settings.dispose();
            }
            settings = null;
        }
    }

    public void init(IWorkbenchWindow window) {
    }

    public void basicRun() {
        new CaptureMainAction().run(null);
    }

    /**
     * @see org.eclipse.ui.IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // The main button click goes through basicRun, so it behaves exactly like the Capture menu
        // item.
        basicRun();
    }

    public void selectionChanged(IAction action, ISelection selection) {
    }
}
