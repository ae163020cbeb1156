/*
 * Holds the plug-in's translatable interface texts as public static String fields, which Eclipse's
 * NLS fills from a properties bundle when the class is first loaded. Callers read the fields
 * directly, as the tests do with Messages.CaptureDialog_Capture_Region to find a button by its
 * label. Each field gets its value by matching its name to a key in the bundle exactly, so
 * renaming a field means renaming its key as well.
 */
package com.privavik.eclipse.desktop;

import org.eclipse.osgi.util.NLS;

/**
 * The plug-in's user interface texts, loaded from messages.properties beside this class.
 */
public class Messages extends NLS {

    /**
     * Base name of the bundle, looked up as messages.properties and its locale variants in this
     * package; it must follow the package if the class moves.
     */
    private static final String BUNDLE_NAME = "com.privavik.eclipse.desktop.messages"; //$NON-NLS-1$

    public static String AbstractCaptureAction_dialog_imageeditor_required_message;

    public static String AbstractCaptureAction_dialog_imageeditor_required_title;

    public static String AbstractCaptureAction_windowsonly_message;

    public static String AbstractCaptureAction_windowsonly_title;

    public static String CaptureDialog_Capture_Desktop;

    public static String CaptureDialog_Capture_Foreground_Window;

    public static String CaptureDialog_Capture_Now;

    public static String CaptureDialog_Capture_Region;

    public static String CaptureDialog_Capture_Type;

    public static String CaptureDialog_Capture_Window;

    public static String CaptureDialog_Capture_dialog;

    public static String CaptureDialog_Capture_to_clipboard;

    public static String CaptureDialog_Hide_MyEclipse_ImageEditor_window_during_capture_operations;

    public static String CaptureDialog_Include_Cursor;

    public static String CaptureDialog_Options;

    public static String CaptureDialog_Seconds_delay_before_capture;

    public static String CaptureForegorundAction_message_dialog_message;

    public static String CaptureForegorundAction_message_dialog_title;

    public static String CaptureRegionAction_Left_Click_and_drag_to_select_an_area;

    public static String CaptureToolbarAction_Capture;

    public static String CaptureToolbarAction_Screen_capture;

    public static String CaptureToolbarAction_Settings;

    public static String CaptureWindowAction_Select_window_and_click;

    public static String ExploreFileActionDelegate_text_windowsOnlyMessage;

    public static String ExploreFileActionDelegate_title;

    public static String GeneralPreferencePage_button_browse;

    public static String GeneralPreferencePage_file_dialog_text;

    public static String GeneralPreferencePage_label_description;

    public static String GeneralPreferencePage_label_explorer;

    static {
        // Runs once when the class loads, so every field is set before any caller can read it.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private, so the class is used only through its static fields.
     */
    private Messages() {
    }
}
