/*
 * Stand-in for the Eclipse workbench, which no registry serves: a view or editor that cannot open.
 */
package org.eclipse.ui;

public class PartInitException extends Exception {

    private static final long serialVersionUID = 1L;

    public PartInitException(String message) {
        super(message);
    }
}
