package com.privavik.eclipse;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.internal.Workbench;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each test in the workbench stand-in, started on a workspace folder of its own.
 */
public abstract class WorkbenchTestCase {

    @Rule
    public TemporaryFolder workspace = new TemporaryFolder();

    protected Workbench workbench;

    protected Display display;

    /**
     * Called with each dialog that dialogsWhile sees, before it closes it.
     */
    protected Consumer<Shell> inspector = shell -> {
    };

    /**
     * Opens the workbench on a workspace folder that holds the files a.txt and b.txt and the
     * folder "folder".
     */
    @Before
    public void openWorkbench() throws Exception {
        new File(workspace.getRoot(), "a.txt").createNewFile();
        new File(workspace.getRoot(), "b.txt").createNewFile();
        new File(workspace.getRoot(), "folder").mkdir();
        workbench = Workbench.open(workspace.getRoot());
        display = Display.getCurrent();
    }

    @After
    public void closeWorkbench() {
        if (Workbench.getInstance() != null) {
            workbench.getShell().close();
        }
    }

    protected void restart() throws Exception {
        closeWorkbench();
        openWorkbench();
    }

    /**
     * Runs the code and gives the titles of the dialogs that opened meanwhile, each closed as soon
     * as it showed.
     */
    protected List<String> dialogsWhile(Runnable code) {
        List<String> titles = new ArrayList<>();
        Runnable closer = new Runnable() {
            public void run() {
                for (Shell shell : display.getShells()) {
                    if (shell != workbench.getShell() && shell.isVisible()) {
                        titles.add(shell.getText());
                        inspector.accept(shell);
                        shell.close();
                    }
                }
                display.timerExec(50, this);
            }
        };
        display.timerExec(50, closer);
        try {
            code.run();
            pump(300);
        } finally {
            display.timerExec(-1, closer);
        }
        return titles;
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            pump(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Dispatches the display's events for the time given.
     */
    protected void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    protected static <T extends Widget> List<T> find(Control root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Composite) {
            for (Control child : ((Composite) root).getChildren()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    protected static Button button(Control root, String text) {
        for (Button button : find(root, Button.class)) {
            if (button.getText().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Sets the button's selection and tells its listeners, as a click does.
     */
    protected static void select(Button button, boolean selection) {
        button.setSelection(selection);
        button.notifyListeners(SWT.Selection, new Event());
    }
}
