/*
 * JFace dialog for choosing the capture type (desktop, window, foreground window or region) and
 * options: hiding the workbench, clipboard output, including the cursor and a delay timer. Choices
 * are read from the plugin's dialog settings section, which is seeded with defaults the first time
 * it is created. When any button but Cancel is pressed, the options are saved to that section and
 * copied into DesktopPlugin, where the capture actions read them; the return code then tells the
 * caller whether to capture now. The isCapture flag only changes which buttons appear.
 */
package com.privavik.eclipse.screencapture.actions;

import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class CaptureDialog extends Dialog {

	public static final String CAPTURE_SECTION = "captureSection"; //$NON-NLS-1$

	/**
	 * Type codes are saved under CAPTURE_CURRENT_ACTION and switched on in
	 * AbstractCaptureAction.basicRun.
	 */
	public static final int CAPTURE_DESKTOP = 10;

	public static final int CAPTURE_WINDOW = 11;

	public static final int CAPTURE_REGION = 12;

	public static final int CAPTURE_FOREGROUND_WINDOW = 13;

	public static final String CAPTURE_DELAY = "captureDelay"; //$NON-NLS-1$

	public static final String DEFAULT_DELAY = "2"; //$NON-NLS-1$

	public static final String DELAY_TIMER = "delayTimer"; //$NON-NLS-1$

	public static final String CAPTURE_MINIMIZE = "captureMinimize"; //$NON-NLS-1$

	public static final String CAPTURE_CURRENT_ACTION = "captureCurrentAction"; //$NON-NLS-1$

	public static final String CAPTURE_CLIPBOARD_ACTION = "captureClipboardAction"; //$NON-NLS-1$

	public static final String INCLUDE_CURSOR = "includeCursor"; //$NON-NLS-1$

	/**
	 * Return code for Capture Now; it differs from Window.OK (0) and CANCEL (1), which lets the
	 * caller tell a capture apart from a save or a cancel.
	 */
	public static final int CAPTURE_ID = 2;

	private IDialogSettings dialogSettings;

	private IDialogSettings captureSection;

	private Spinner delay;

	private Button minimize;

	private Button delayTimer;

	private Button captureToClipboard;

	private Button includeCursor;
	
	/**
	 * Seeded from settings in createCaptureButton, updated by the radio listeners and saved in
	 * buttonPressed.
	 */
	private int currentAction;

	private boolean isCapture;

	public CaptureDialog(Shell parentShell) {
		super(parentShell);
		dialogSettings = DesktopPlugin.getDefault().getDialogSettings();
		captureSection = dialogSettings.getSection(CAPTURE_SECTION);
		// Defaults are written only when the section did not exist; an existing section keeps the
		// saved values.
		if (captureSection == null) {
			captureSection = dialogSettings.addNewSection(CAPTURE_SECTION);
			initializeDialogSettings();
		}
	}

	public CaptureDialog(Shell parentShell, boolean isCapture) {
		this(parentShell);
		this.isCapture = isCapture;
	}

	private void initializeDialogSettings() {
		captureSection.put(CAPTURE_DELAY, 0);
		captureSection.put(CAPTURE_MINIMIZE, true);
		// Stored as 0, which getBoolean reads back as false, so the delay timer starts unchecked.
		captureSection.put(DELAY_TIMER, 0);
		captureSection.put(CAPTURE_CURRENT_ACTION, CAPTURE_WINDOW);
		captureSection.put(CAPTURE_CLIPBOARD_ACTION, false);
		captureSection.put(INCLUDE_CURSOR, false);
	}

	protected Control createDialogArea(Composite parent) {
		Composite parentDialog = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(parentDialog, SWT.NONE);

		// The dialog area's own grid is forced to one column; the inner two-column composite holds
		// the two groups side by side.
		GridLayout parentLayout = ((GridLayout) parentDialog.getLayout());
		parentLayout.numColumns = 1;

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;

		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		composite.setLayout(layout);

		Group captureComposite = new Group(composite, SWT.NONE);
		captureComposite.setText(Messages.CaptureDialog_Capture_Type);
		layout = new GridLayout();
		layout.numColumns = 1;
		captureComposite.setLayout(layout);
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		captureComposite.setLayoutData(gd);

		createCaptureButton(captureComposite, Messages.CaptureDialog_Capture_Desktop,
				CAPTURE_DESKTOP);
		createCaptureButton(captureComposite, Messages.CaptureDialog_Capture_Window,
				CAPTURE_WINDOW);
		createCaptureButton(captureComposite, Messages.CaptureDialog_Capture_Foreground_Window,
				CAPTURE_FOREGROUND_WINDOW);
		createCaptureButton(captureComposite, Messages.CaptureDialog_Capture_Region,
				CAPTURE_REGION);

		Group preferencesComposite = new Group(composite, SWT.NONE);
		preferencesComposite.setText(Messages.CaptureDialog_Options);
		layout = new GridLayout();
		layout.numColumns = 2;
		preferencesComposite.setLayout(layout);

		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		preferencesComposite.setLayoutData(gd);

		minimize = new Button(preferencesComposite, SWT.CHECK);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		minimize.setLayoutData(gd);
		boolean selected = captureSection.getBoolean(CAPTURE_MINIMIZE);
		minimize.setSelection(selected);
		Label minMaxLabel = new Label(preferencesComposite, SWT.LEFT);
		minMaxLabel.setText(Messages.CaptureDialog_Hide_MyEclipse_ImageEditor_window_during_capture_operations);

		captureToClipboard = new Button(preferencesComposite, SWT.CHECK);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		captureToClipboard.setLayoutData(gd);
		selected = captureSection.getBoolean(CAPTURE_CLIPBOARD_ACTION);
		captureToClipboard.setSelection(selected);
		minMaxLabel = new Label(preferencesComposite, SWT.LEFT);
		minMaxLabel.setText(Messages.CaptureDialog_Capture_to_clipboard);

		// Runs after the saved clipboard choice is applied, so it can override that choice.
		initialize(captureToClipboard);

		includeCursor = new Button(preferencesComposite, SWT.CHECK);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		includeCursor.setLayoutData(gd);
		selected = captureSection.getBoolean(INCLUDE_CURSOR);
		includeCursor.setSelection(selected);
		minMaxLabel = new Label(preferencesComposite, SWT.LEFT);
		minMaxLabel.setText(Messages.CaptureDialog_Include_Cursor);

		delayTimer = new Button(preferencesComposite, SWT.CHECK);
		selected = captureSection.getBoolean(DELAY_TIMER);
		delayTimer.setSelection(selected);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		delayTimer.setLayoutData(gd);

		Label delayLabel = new Label(preferencesComposite, SWT.LEFT);
		delayLabel.setText(Messages.CaptureDialog_Seconds_delay_before_capture);
		// Empty filler cell so the spinner lands in the second column, under the delay label.
		new Label(preferencesComposite, SWT.NONE);

		delay = new Spinner(preferencesComposite, SWT.NONE);

		gd = new GridData(SWT.FILL);
		gd.widthHint = 30;
		delay.setLayoutData(gd);
		// The saved delay is shown even when the timer is off; the spinner is then only disabled.
		int delayValue = captureSection.getInt(CAPTURE_DELAY);
		delay.setDigits(0);
		delay.setMinimum(0);
		delay.setSelection(delayValue);
		delay.setEnabled(delayTimer.getSelection());
		delayTimer.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				delay.setEnabled(delayTimer.getSelection());
			}
		});
		return composite;
	}

	/**
	 * Without the image editor bundle, openImageInEditor cannot show images, so clipboard output
	 * is forced on and locked; the next non-Cancel button press saves this forced state like a
	 * user choice.
	 */
	private void initialize(Button captureToClipboard) {
		if (Platform.getBundle("com.privavik.eclipse.imageeditor") == null) { //$NON-NLS-1$
			captureToClipboard.setSelection(true);
			captureToClipboard.setEnabled(false);
		} else if (!captureToClipboard.isEnabled()) {
			captureToClipboard.setEnabled(true);
		}

	}

	private Button createCaptureButton(Composite composite, String name,
			final int code) {
		final Button button = new Button(composite, SWT.RADIO
				| SWT.LEFT);
		button.setText(name);
		button.setToolTipText(name);

		GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		gd.widthHint = 130;
		button.setLayoutData(gd);

		// Re-read for each button; if the stored code matches none of the four, no radio starts
		// selected and currentAction keeps that stored value.
		currentAction = captureSection.getInt(CAPTURE_CURRENT_ACTION);
		if (currentAction == code) {
			button.setSelection(true);
		} else {
			button.setSelection(false);
		}
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// SWT also sends selection events to the radio being deselected, so only the newly
				// selected button updates currentAction.
				if (button.getSelection()) {
					currentAction = code;
				}
			}
		});

		return button;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// create the Capture button, then either Cancel or the default buttons
		createButton(parent, CAPTURE_ID, Messages.CaptureDialog_Capture_Now, true);
		if (isCapture) {
			createButton(parent, IDialogConstants.CANCEL_ID,
					IDialogConstants.CANCEL_LABEL, false);
		} else {
			super.createButtonsForButtonBar(parent);
		}
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

		newShell.setText(Messages.CaptureDialog_Capture_dialog);
		newShell.setImage(getPluginImage("icons/camera16x16.gif")); //$NON-NLS-1$

	}

	/**
	 * Cached in the plugin's image registry under the path key, which is resolved against the
	 * bundle root; a malformed URL yields null and the shell gets no icon.
	 */
	private static Image getPluginImage(String key) {
		ImageRegistry registry = DesktopPlugin.getDefault().getImageRegistry();
		Image image = registry.get(key);
		if (image == null) {
			URL pluginURL = DesktopPlugin.getDefault().getBundle().getEntry("/");
			try {
				URL url = new URL(pluginURL, key);
				ImageDescriptor descriptor = ImageDescriptor.createFromURL(url);
				image = descriptor.createImage();
				registry.put(key, image);
			} catch (MalformedURLException e) {
				return null;
			}

		}

		return image;
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId != IDialogConstants.CANCEL_ID) {
			// apply settings
			captureSection.put(CAPTURE_DELAY, delay.getSelection());
			captureSection.put(CAPTURE_MINIMIZE, minimize.getSelection());
			DesktopPlugin.setMinimize(minimize.getSelection());
			DesktopPlugin.setCaptureToClipboard(captureToClipboard
					.getSelection());
			DesktopPlugin.setIncludeCursor(includeCursor.getSelection());
			captureSection.put(CAPTURE_CLIPBOARD_ACTION, captureToClipboard
					.getSelection());
			captureSection.put(INCLUDE_CURSOR, includeCursor.getSelection());
			captureSection.put(DELAY_TIMER, delayTimer.getSelection());

			// The spinner value is always saved, but DesktopPlugin gets it only when the timer is
			// checked: spinner 5 with the timer off saves 5 and sets a delay of 0.
			if (delayTimer.getSelection()) {
				DesktopPlugin.setCaptureDelay(delay.getSelection());
			} else {
				DesktopPlugin.setCaptureDelay(0);
			}

			captureSection.put(CAPTURE_CURRENT_ACTION, currentAction);
			DesktopPlugin.setCurrentAction(currentAction);

			// cancelPressed closes the dialog with the Cancel code; the branch below sets the
			// final code, CAPTURE_ID for Capture Now or OK through super.buttonPressed.
			cancelPressed();
		}

		if (buttonId == CAPTURE_ID) {
			setReturnCode(CAPTURE_ID);
			close();
		} else {
			super.buttonPressed(buttonId);
		}
	}

}
