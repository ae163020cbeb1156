/*
 * Stand-in for a file-explorer view's file, which no registry serves, written from its callers: a
 * file or folder of the local disk as that view hands it in a selection.
 */
package com.aptana.ide.core.ui.io.file;

import java.io.File;

public class LocalFile {

    private final File file;

    public LocalFile(File file) {
        this.file = file;
    }

    public boolean isFile() {
        return file.isFile();
    }

    public File getFile() {
        return file;
    }
}
