/*
 * Drives the capture dialog, the capture toolbar pulldown and the workbench contributions through
 * their SWT widgets, then checks what reaches DesktopPlugin's static settings and its dialog
 * settings. Widgets are found by type or by label text and are clicked by firing Selection events.
 * The tests therefore depend on the order in which the dialog creates its check boxes and on the
 * texts in Messages. Before a restart, the settings are set to values opposite the saved ones, so
 * a passing check proves the value came back from storage.
 */
package com.privavik.eclipse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.WorkbenchTestCase;
import com.privavik.eclipse.screencapture.actions.CaptureDialog;
import com.privavik.eclipse.screencapture.actions.CaptureToolbarAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

public class DesktopPluginTest extends WorkbenchTestCase {

    /**
     * Opens without blocking so the test can keep driving the shell. With isCapture true the
     * dialog shows no OK button, and its clipboard box is checked and disabled. With false it
     * offers both OK and Capture Now, as the tests use them.
     */
    private CaptureDialog openDialog(boolean isCapture) {
        CaptureDialog dialog = new CaptureDialog(workbench.getShell(), isCapture);
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }

    /** The dialog's boxes: minimize, to clipboard, include cursor, delay timer. */
    private static List<Button> boxes(Shell shell) {
        // Only check-style buttons are kept, in the order find walks the widget tree, so the
        // indices used below follow the dialog's layout. Radio and push buttons are skipped.
        List<Button> boxes = new ArrayList<>();
        for (Button button : find(shell, Button.class)) {
            if ((button.getStyle() & SWT.CHECK) != 0) {
                boxes.add(button);
            }
        }
        return boxes;
    }

    private static List<String> texts(Menu menu) {
        // Firing Show first lets a menu that fills itself on show add its items before they are
        // read.
        menu.notifyListeners(SWT.Show, new Event());
        List<String> texts = new ArrayList<>();
        for (MenuItem item : menu.getItems()) {
            texts.add(item.getText());
        }
        return texts;
    }

    private Menu contextMenuFor(int... indices) {
        // The first SWT List in the workbench shell serves as the file list. The Selection event
        // lets its listeners update the contributions on its context menu.
        org.eclipse.swt.widgets.List files = find(workbench.getShell(), org.eclipse.swt.widgets.List.class).get(0);
        files.setSelection(indices);
        files.notifyListeners(SWT.Selection, new Event());
        return files.getMenu();
    }

    @Test
    public void startRestoresEveryCaptureSettingTheDialogSaved() throws Exception {
        // Picks region, unchecks minimize, checks include cursor and delay timer, and sets the
        // delay to 3 seconds. OK must return Window.OK for these values to be saved.
        CaptureDialog dialog = openDialog(false);
        Shell shell = dialog.getShell();
        select(button(shell, Messages.CaptureDialog_Capture_Region), true);
        List<Button> boxes = boxes(shell);
        select(boxes.get(0), false);
        select(boxes.get(2), true);
        select(boxes.get(3), true);
        find(shell, Spinner.class).get(0).setSelection(3);
        select(button(shell, IDialogConstants.OK_LABEL), true);
        assertEquals(Window.OK, dialog.getReturnCode());

        // Each static value is set opposite to what the dialog saved, so the checks after the
        // restart pass only if start reloads them from storage.
        DesktopPlugin.setCurrentAction(-1);
        DesktopPlugin.setMinimize(true);
        DesktopPlugin.setCaptureToClipboard(false);
        DesktopPlugin.setIncludeCursor(false);
        DesktopPlugin.setCaptureDelay(0);
        restart();
        assertEquals(CaptureDialog.CAPTURE_REGION, DesktopPlugin.getCurrentAction());
        assertFalse(DesktopPlugin.isMinimize());
        assertTrue(DesktopPlugin.isCaptureToClipboard());
        assertTrue(DesktopPlugin.isIncludeCursor());
        // The spinner holds seconds and the plug-in keeps milliseconds, so the 3 seconds set above
        // read back as 3000.
        assertEquals(3000, DesktopPlugin.getCaptureDelay());
    }

    @Test
    public void captureDialogSavesOnCaptureNowAndNotOnCancel() {
        // -1 stands for no action chosen, so any saved choice shows up as a change.
        DesktopPlugin.setCurrentAction(-1);
        CaptureDialog dialog = openDialog(true);
        Shell shell = dialog.getShell();
        // Index 1 is the clipboard box; in this variant it must be checked and locked.
        Button clipboard = boxes(shell).get(1);
        assertTrue(clipboard.getSelection());
        assertFalse(clipboard.isEnabled());
        assertFalse(find(shell, Button.class).stream().anyMatch(b -> b.getText().equals(IDialogConstants.OK_LABEL)));
        select(button(shell, Messages.CaptureDialog_Capture_Desktop), true);
        // Cancel after changing the choice must save nothing, so the action stays at -1.
        select(button(shell, IDialogConstants.CANCEL_LABEL), true);
        assertEquals(Window.CANCEL, dialog.getReturnCode());
        assertEquals(-1, DesktopPlugin.getCurrentAction());

        dialog = openDialog(false);
        shell = dialog.getShell();
        select(button(shell, Messages.CaptureDialog_Capture_Desktop), true);
        // Capture Now returns CAPTURE_ID and saves the choice in two places: the static action and
        // the CAPTURE_CURRENT_ACTION entry of the dialog settings section.
        select(button(shell, Messages.CaptureDialog_Capture_Now), true);
        assertEquals(CaptureDialog.CAPTURE_ID, dialog.getReturnCode());
        assertEquals(CaptureDialog.CAPTURE_DESKTOP, DesktopPlugin.getCurrentAction());
        assertEquals(CaptureDialog.CAPTURE_DESKTOP, DesktopPlugin.getDefault().getDialogSettings()
                .getSection(CaptureDialog.CAPTURE_SECTION).getInt(CaptureDialog.CAPTURE_CURRENT_ACTION));
        assertTrue(DesktopPlugin.isCaptureToClipboard());
    }

    @Test
    public void captureActionsShowTheEditorNoticeOnceAndEveryActionStopsAtTheLicence() {
        DesktopPlugin.setCurrentAction(-1);
        CaptureToolbarAction pulldown = new CaptureToolbarAction();
        Menu menu = pulldown.getMenu(workbench.getShell());
        // The pulldown must hand back the same Menu on a second call rather than build a new one.
        assertSame(menu, pulldown.getMenu(workbench.getShell()));
        assertEquals(List.of(Messages.CaptureToolbarAction_Capture, Messages.CaptureToolbarAction_Settings),
                texts(menu));
        // Only this first selection, Settings, shows the image-editor notice. The later Capture
        // item and the toolbar button open no dialog and leave the action unset.
        assertEquals(List.of(Messages.AbstractCaptureAction_dialog_imageeditor_required_title),
                dialogsWhile(() -> menu.getItem(1).notifyListeners(SWT.Selection, new Event())));
        assertEquals(List.of(), dialogsWhile(() -> menu.getItem(0).notifyListeners(SWT.Selection, new Event())));
        ToolItem button = find(workbench.getShell(), ToolBar.class).get(0).getItem(0);
        assertEquals(List.of(), dialogsWhile(() -> button.notifyListeners(SWT.Selection, new Event())));
        assertEquals(-1, DesktopPlugin.getCurrentAction());

        Menu context = contextMenuFor(0);
        texts(context);
        // Every context-menu item for the first file entry must end in the workbench's Problem
        // Occurred dialog.
        for (MenuItem item : context.getItems()) {
            assertEquals(List.of("Problem Occurred"),
                    dialogsWhile(() -> item.notifyListeners(SWT.Selection, new Event())));
        }
    }

    @Test
    public void everyPluginXmlContributionLoads() {
        Shell shell = workbench.getShell();
        assertEquals(List.of("Capture Screen", "Capture Settings..."), texts(shell.getMenuBar().getItem(0).getMenu()));
        // DROP_DOWN style on the first tool item shows that the capture button was contributed as
        // a pulldown.
        assertTrue((find(shell, ToolBar.class).get(0).getItem(0).getStyle() & SWT.DROP_DOWN) != 0);
        assertEquals(List.of("Explore", "Send To Mail Recipient"), texts(contextMenuFor(0, 1)));
        assertEquals(List.of("Explore"), texts(contextMenuFor(1, 2)));

        List<String> fields = new ArrayList<>();
        // The inspector records the Text fields of each dialog before it closes, which is how the
        // Preferences page's explorer field gets read.
        inspector = dialog -> find(dialog, Text.class).forEach(text -> fields.add(text.getText()));
        Menu window = shell.getMenuBar().getItem(1).getMenu();
        texts(window);
        assertEquals(List.of("Preferences"),
                dialogsWhile(() -> window.getItem(0).notifyListeners(SWT.Selection, new Event())));
        // Off Windows, DesktopUtil.setDefaultExplorerPreferenceValues sets xdg-open as the default
        // explorer, and the page shows it.
        assertTrue(fields.contains("xdg-open"));
    }
}
