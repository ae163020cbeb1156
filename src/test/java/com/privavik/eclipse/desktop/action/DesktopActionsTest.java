/*
 * Exercises the explore and mail action delegates and the explorer preference page against files
 * in the test workspace. Explore is checked by pointing the preference at a shell script that
 * appends its arguments to a record file, so each launch leaves one line. A program that cannot
 * start is checked through the workbench log. For the mail and explore delegates, the test checks
 * when selectionChanged enables the shared action.
 */
package com.privavik.eclipse.desktop.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aptana.ide.core.ui.io.file.LocalFile;
import com.privavik.eclipse.WorkbenchTestCase;
import com.privavik.eclipse.desktop.DesktopPlugin;
import com.privavik.eclipse.desktop.Messages;
import com.privavik.eclipse.desktop.util.GeneralPreferencePage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.Workbench;
import org.junit.Test;

public class DesktopActionsTest extends WorkbenchTestCase {

    /**
     * A bare action whose enabled state the delegates set in selectionChanged, so the tests read
     * the outcome from it.
     */
    private final Action action = new Action() {
    };

    private File file(String name) {
        return new File(workspace.getRoot(), name);
    }

    private Preferences preferences() {
        return DesktopPlugin.getDefault().getPluginPreferences();
    }

    @Test
    public void exploreStartsTheStoredProgramWithTheFolderAndLogsOneThatCannotStart() throws Exception {
        File record = file("record");
        File program = file("explorer.sh");
        // Each launch appends its arguments as one line; off Windows, DesktopUtil.explore passes a
        // single path.
        Files.writeString(program.toPath(), "#!/bin/sh\necho \"$@\" >> " + record + "\n");
        program.setExecutable(true);
        preferences().setValue(GeneralPreferencePage.EXPLORER_EXECUTABLE_PREFS, program.getPath());
        ExploreFileActionDelegate explore = new ExploreFileActionDelegate();
        explore.selectionChanged(action, new StructuredSelection(new Workbench.FileResource(file("a.txt"))));
        explore.basicRun();
        // The process starts asynchronously, so the test waits for the record to appear before the
        // second launch.
        waitFor(record::exists);
        explore.selectionChanged(action, new StructuredSelection(new Workbench.Resource(file("folder"))));
        explore.basicRun();
        waitFor(() -> lines(record).size() == 2);
        // For a.txt the script receives the file's parent, the workspace root; for the folder it
        // receives the folder itself.
        assertEquals(List.of(workspace.getRoot().getPath(), file("folder").getPath()), lines(record));

        // With no program at that path, ProcessBuilder.start throws IOException, which explore
        // writes to the workspace's .metadata/.log.
        preferences().setValue(GeneralPreferencePage.EXPLORER_EXECUTABLE_PREFS, file("missing").getPath());
        explore.basicRun();
        assertTrue(lines(file(".metadata/.log")).stream().anyMatch(line -> line.contains("IOException")));
    }

    /**
     * A missing or unreadable file reads as no lines, so waitFor can poll before the script has
     * created it.
     */
    private static List<String> lines(File file) {
        try {
            return Files.readAllLines(file.toPath());
        } catch (Exception e) {
            return List.of();
        }
    }

    @Test
    public void preferencePageStoresTheProgramAndRestoresTheDefault() throws Exception {
        GeneralPreferencePage page = new GeneralPreferencePage();
        page.init(workbench);
        Shell shell = new Shell(workbench.getShell());
        page.createControl(shell);
        Text field = find(shell, Text.class).get(0);
        // Before anything is stored, the field shows the default.
        assertEquals("xdg-open", field.getText());
        field.setText("/usr/bin/thunar");
        assertTrue(page.performOk());
        // Restore Defaults only resets the field. The value already stored by performOk is what
        // survives the restart.
        select(button(shell, JFaceResources.getString("defaults")), true);
        assertEquals("xdg-open", field.getText());
        restart();
        assertEquals("/usr/bin/thunar", preferences().getString(GeneralPreferencePage.EXPLORER_EXECUTABLE_PREFS));
    }

    @Test
    public void sendToMailNeedsFilesOnlyAndExploreOneItem() {
        Object a = new Workbench.FileResource(file("a.txt"));
        Object folder = new Workbench.Resource(file("folder"));
        SendToMailActionDelegate mail = new SendToMailActionDelegate();
        // Two files, even of different resource types, enable mail; adding a folder disables it.
        mail.selectionChanged(action, new StructuredSelection(new Object[] { a, new LocalFile(file("b.txt")) }));
        assertTrue(action.isEnabled());
        mail.selectionChanged(action, new StructuredSelection(new Object[] { a, folder }));
        assertFalse(action.isEnabled());
        mail.selectionChanged(action, new StructuredSelection(a));
        // A single LocalFile that is a folder also disables mail.
        mail.selectionChanged(action, new StructuredSelection(new LocalFile(file("folder"))));
        assertFalse(action.isEnabled());

        ExploreFileActionDelegate explore = new ExploreFileActionDelegate();
        // Explore is enabled for one item, here a folder, and disabled for two.
        explore.selectionChanged(action, new StructuredSelection(folder));
        assertTrue(action.isEnabled());
        explore.selectionChanged(action, new StructuredSelection(new Object[] { a, folder }));
        assertFalse(action.isEnabled());

        mail.selectionChanged(action, new StructuredSelection(a));
        // In this environment, running mail shows only a notice whose title is
        // ExploreFileActionDelegate_title.
        assertEquals(List.of(Messages.ExploreFileActionDelegate_title), dialogsWhile(mail::basicRun));
    }
}
