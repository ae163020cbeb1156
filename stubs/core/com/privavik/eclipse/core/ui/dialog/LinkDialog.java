/*
 * Replacement for the maker's core plug-in, which no registry serves, written from its callers: a
 * message dialog whose message is a link: choosing the link runs the given code.
 */
package com.privavik.eclipse.core.ui.dialog;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

public class LinkDialog extends MessageDialog {

    private final String linkText;

    private final Runnable linkRunnable;

    /**
     * The message may mark its link with &lt;a&gt;...&lt;/a&gt;.
     */
    public LinkDialog(Shell parentShell, String title, Image titleImage,
            String message, int imageType, String[] buttonLabels, int defaultIndex,
            Runnable linkRunnable) {
        super(parentShell, title, titleImage, null, imageType, buttonLabels, defaultIndex);
        this.linkText = message;
        this.linkRunnable = linkRunnable;
    }

    protected Control createCustomArea(Composite parent) {
        Link link = new Link(parent, SWT.WRAP);
        link.setText(linkText);
        link.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        link.addListener(SWT.Selection, event -> linkRunnable.run());
        return link;
    }
}
