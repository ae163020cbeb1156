/*
 * Provides a preference page with one editable path, the explorer executable, stored in the
 * plug-in preferences under EXPLORER_EXECUTABLE_PREFS. init makes sure defaults are registered
 * before createContents fills the text box from the stored value. The Browse button only changes
 * the text box, and performDefaults shows the default without storing it. Only performOk writes
 * the text box back to the preference.
 */
package com.privavik.eclipse.desktop.util;

import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class GeneralPreferencePage extends PreferencePage implements
        IWorkbenchPreferencePage {

    private Text textBox;
    private Button browseButton;
    /**
     * This key is shared with DesktopUtil's default setup and with readers of the preference, so
     * renaming it loses stored values.
     */
    public static String EXPLORER_EXECUTABLE_PREFS = "explorer.executable.prefs";

    protected Control createContents(Composite theParent) {

        final Composite composite = new Composite(theParent, SWT.NONE);
        // The layout has three columns: label, text and button on the first row, then the
        // description spanning two columns on the next row.
        composite.setLayout(new GridLayout(3, false));

        Label explorerLabel = new Label(composite, SWT.NONE);
        explorerLabel.setText(Messages.GeneralPreferencePage_label_explorer);
        explorerLabel.setLayoutData(new GridData(SWT.FILL,
                SWT.FILL, false, false, 1, 1));

        textBox = new Text(composite, SWT.BORDER);
        // The stored value is shown here, or the registered default when nothing has been stored.
        textBox.setText(DesktopPlugin.getDefault().getPluginPreferences()
                .getString(EXPLORER_EXECUTABLE_PREFS));
        textBox.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
                true, false, 1, 1));

        browseButton = new Button(composite, SWT.NONE);
        browseButton.setText(Messages.GeneralPreferencePage_button_browse);
        browseButton.setLayoutData(new GridData(SWT.FILL,
                SWT.FILL, true, false, 1, 1));
        browseButton.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent theE) {

                FileDialog fileDialog = new FileDialog(getShell());
                fileDialog.setText(Messages.GeneralPreferencePage_file_dialog_text);
                String selectedPath = fileDialog.open();
                // Cancelling the dialog returns null, which leaves the current text unchanged.
                if (selectedPath != null) {
                    textBox.setText(selectedPath);
                }
            }

            public void widgetDefaultSelected(SelectionEvent theE) {

            }
        });

        Label descriptionLabel = new Label(composite, SWT.NONE);
        descriptionLabel
                .setText(Messages.GeneralPreferencePage_label_description);
        descriptionLabel.setLayoutData(new GridData(SWT.FILL,
                SWT.FILL, true, false, 2, 1));

        return composite;
    }

    public void init(IWorkbench theWorkbench) {

        // Defaults are registered here because init runs before createContents reads the
        // preference.
        DesktopUtil.setDefaultExplorerPreferenceValues();

    }

    private void setPreferenceValue(String preference) {

        DesktopPlugin.getDefault().getPluginPreferences().setValue(
                EXPLORER_EXECUTABLE_PREFS, preference);

    }

    protected void performDefaults() {

        // Defaults are registered again before reading, so getDefaultString does not come back
        // empty. The stored value stays unchanged until OK is pressed.
        DesktopUtil.setDefaultExplorerPreferenceValues();

        textBox.setText(DesktopPlugin.getDefault().getPluginPreferences()
                .getDefaultString(EXPLORER_EXECUTABLE_PREFS));

        super.performDefaults();
    }

    public boolean performOk() {
        // Whatever is in the text box is stored, including an empty string; nothing is checked.
        setPreferenceValue(textBox.getText());
        return super.performOk();
    }
}
