package com.privavik.eclipse.desktop.util;

import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.desktop.DesktopPlugin;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.Structure.FieldOrder;
import com.sun.jna.win32.StdCallLibrary;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.Preferences;

/**
 * Shows files in the system file manager and hands them to the mail client.
 */
public class DesktopUtil {

    private static final int MAPI_LOGON_UI = 0x1;

    private static final int MAPI_DIALOG = 0x8;

    /**
     * The Windows file manager, or the desktop's opener elsewhere.
     */
    public static void setDefaultExplorerPreferenceValues() {
        DesktopPlugin.getDefault().getPluginPreferences().setDefault(
                GeneralPreferencePage.EXPLORER_EXECUTABLE_PREFS,
                Util.isWindowsPlatform() ? "explorer.exe" : "xdg-open"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Starts the explorer program of the preferences: on Windows with the file selected in its
     * folder, elsewhere with the folder itself or the file's folder. A program that cannot start is
     * logged.
     */
    public static void explore(File file) {
        if (file == null) {
            return;
        }
        setDefaultExplorerPreferenceValues();
        Preferences preferences = DesktopPlugin.getDefault().getPluginPreferences();
        String program = preferences.getString(GeneralPreferencePage.EXPLORER_EXECUTABLE_PREFS);
        String argument;
        if (Util.isWindowsPlatform()) {
            argument = "/select," + file.getAbsolutePath(); //$NON-NLS-1$
        } else {
            argument = (file.isDirectory() ? file : file.getAbsoluteFile().getParentFile()).getPath();
        }
        try {
            new ProcessBuilder(program, argument).start();
        } catch (IOException e) {
            DesktopPlugin.getDefault().log(e);
        }
    }

    /**
     * Opens one new message of the default mail client with the files attached, through Simple
     * MAPI. Windows only.
     */
    public static void sendToMailRecipient(Object[] files) {
        if (files == null || files.length == 0) {
            return;
        }
        MapiFileDesc.ByReference first = new MapiFileDesc.ByReference();
        MapiFileDesc[] attachments = (MapiFileDesc[]) first.toArray(files.length);
        for (int i = 0; i < files.length; i++) {
            File file = (File) files[i];
            attachments[i].nPosition = -1;
            attachments[i].lpszPathName = file.getAbsolutePath();
            attachments[i].lpszFileName = file.getName();
            attachments[i].write();
        }
        MapiMessage message = new MapiMessage();
        message.nFileCount = files.length;
        message.lpFiles = first;
        int result = Mapi32.INSTANCE.MAPISendMail(null, null, message, MAPI_LOGON_UI | MAPI_DIALOG, 0);
        // 1 is MAPI_USER_ABORT, the user closing the message unsent.
        if (result > 1) {
            DesktopPlugin.getDefault().log(new IOException("MAPISendMail failed: " + result)); //$NON-NLS-1$
        }
    }

    interface Mapi32 extends StdCallLibrary {

        Mapi32 INSTANCE = Native.load("MAPI32", Mapi32.class); //$NON-NLS-1$

        int MAPISendMail(Pointer session, Pointer uiParam, MapiMessage message, int flags, int reserved);
    }

    @FieldOrder({ "ulReserved", "lpszSubject", "lpszNoteText", "lpszMessageType", "lpszDateReceived",
            "lpszConversationID", "flFlags", "lpOriginator", "nRecipCount", "lpRecips", "nFileCount",
            "lpFiles" })
    public static class MapiMessage extends Structure {
        public int ulReserved;
        public String lpszSubject;
        public String lpszNoteText;
        public String lpszMessageType;
        public String lpszDateReceived;
        public String lpszConversationID;
        public int flFlags;
        public Pointer lpOriginator;
        public int nRecipCount;
        public Pointer lpRecips;
        public int nFileCount;
        public MapiFileDesc.ByReference lpFiles;
    }

    @FieldOrder({ "ulReserved", "flFlags", "nPosition", "lpszPathName", "lpszFileName", "lpFileType" })
    public static class MapiFileDesc extends Structure {
        public int ulReserved;
        public int flFlags;
        public int nPosition;
        public String lpszPathName;
        public String lpszFileName;
        public Pointer lpFileType;

        public static class ByReference extends MapiFileDesc implements Structure.ByReference {
        }
    }
}
