/*
 * Stand-in for the Eclipse workbench, which no registry serves: it plays the 3.x workbench that
 * loads this plug-in and is the program's start. It starts an embedded OSGi framework in the
 * workspace folder, installs the plug-in's root as a bundle, reads its plugin.xml, creates and
 * starts the plug-in class, and opens one window: its menu bar and tool bar carry the action set
 * actions, its list of the workspace folder's files and folders hands its selection to the object
 * contributions (shown in the list's context menu), and Window > Preferences opens the preference
 * pages. The window is also its own page, which has no editors.
 */
package org.eclipse.ui.internal;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate;
import org.eclipse.ui.IWorkbenchWindowPulldownDelegate2;
import org.eclipse.ui.PartInitException;
import org.osgi.framework.Bundle;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage {

    private static Workbench instance;

    private final Shell shell;

    private final MenuManager menuBar = new MenuManager();

    private final ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);

    private final PreferenceManager preferences = new PreferenceManager();

    private final Map<IAction, IActionDelegate> delegates = new LinkedHashMap<>();

    /** The object contributions' actions, each with the class its selected objects must have. */
    private final Map<IAction, Class<?>> objectActions = new LinkedHashMap<>();

    private ListViewer files;

    private Plugin plugin;

    private Bundle bundle;

    /**
     * Starts the workbench in the workspace folder given as the argument (the current folder when
     * there is none) and runs it until its window closes.
     */
    public static void main(String[] args) throws Exception {
        Workbench workbench = open(new File(args.length > 0 ? args[0] : "."));
        Display display = Display.getCurrent();
        while (!workbench.shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }

    /**
     * The running workbench, or null.
     */
    public static Workbench getInstance() {
        return instance;
    }

    /**
     * Starts the framework and the plug-in in the workspace folder and opens the window; the
     * plug-in stops when the window closes.
     */
    public static Workbench open(File workspace) throws Exception {
        Display.getDefault();
        Map<String, String> properties = new HashMap<>();
        properties.put("osgi.instance.area", workspace.getAbsoluteFile().toURI().toString());
        properties.put("osgi.configuration.area",
                new File(workspace.getAbsoluteFile(), ".metadata/.config").toURI().toString());
        // The storage that the last start derived from its own configuration area is cleared.
        System.clearProperty("org.osgi.framework.storage");
        properties.put("osgi.clean", "true");
        EclipseStarter.setInitialProperties(properties);
        EclipseStarter.startup(new String[0], null);
        instance = new Workbench(workspace);
        return instance;
    }

    private Workbench(File workspace) throws Exception {
        URL xml = Workbench.class.getClassLoader().getResource("plugin.xml");
        String root = xml.toString().replaceFirst("^jar:(.*)!/plugin.xml$", "$1")
                .replaceFirst("plugin.xml$", "");
        bundle = EclipseStarter.getSystemBundleContext().installBundle("reference:" + root);
        bundle.start();
        Element pluginElement = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(xml.openStream()).getDocumentElement();
        final String id = pluginElement.getAttribute("id");
        plugin = (Plugin) Class.forName(pluginElement.getAttribute("class"))
                .getConstructor(IPluginDescriptor.class).newInstance(new IPluginDescriptor() {
                    public String getUniqueIdentifier() {
                        return id;
                    }
                });
        plugin.start(bundle.getBundleContext());

        shell = new Shell(Display.getCurrent());
        shell.setText("Workbench - " + workspace.getAbsolutePath());
        shell.setLayout(new GridLayout());
        shell.setMenuBar(menuBar.createMenuBar(shell));
        toolBar.createControl(shell);
        files = new ListViewer(shell, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
        files.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        files.setContentProvider(ArrayContentProvider.getInstance());
        files.setInput(resources(workspace));
        // Only the object contributions' delegates get selectionChanged here. In the Eclipse
        // workbench, action set delegates also get selectionChanged when the window's selection
        // changes.
        files.addSelectionChangedListener(event -> {
            for (IAction action : objectActions.keySet()) {
                delegates.get(action).selectionChanged(action, event.getSelection());
            }
        });
        MenuManager contextMenu = new MenuManager();
        contextMenu.setRemoveAllWhenShown(true);
        contextMenu.addMenuListener(manager -> {
            List<?> selected = files.getStructuredSelection().toList();
            for (Map.Entry<IAction, Class<?>> entry : objectActions.entrySet()) {
                // An object contribution shows for any non-empty selection whose elements are all
                // instances of its class. Other filters that the Eclipse workbench applies, such
                // as enablesFor or adaptable, are not read.
                if (!selected.isEmpty() && selected.stream().allMatch(entry.getValue()::isInstance)) {
                    manager.add(entry.getKey());
                }
            }
        });
        files.getControl().setMenu(contextMenu.createContextMenu(files.getControl()));

        NodeList extensions = pluginElement.getElementsByTagName("extension");
        for (int i = 0; i < extensions.getLength(); i++) {
            contribute((Element) extensions.item(i));
        }
        MenuManager window = new MenuManager("&Window");
        window.add(new Action("&Preferences...") {
            public void run() {
                new PreferenceDialog(shell, preferences).open();
            }
        });
        menuBar.add(window);
        menuBar.updateAll(true);
        toolBar.update(true);

        shell.addDisposeListener(event -> stop());
        shell.setSize(640, 480);
        shell.open();
    }

    private void contribute(Element extension) throws Exception {
        String point = extension.getAttribute("point");
        if (point.equals("org.eclipse.ui.actionSets")) {
            for (Element menu : children(extension, "menu")) {
                menuBar.add(new MenuManager(menu.getAttribute("label"), menu.getAttribute("id")));
            }
            for (Element element : children(extension, "action")) {
                IAction action = action(element);
                ((IWorkbenchWindowActionDelegate) delegates.get(action)).init(this);
                String menuPath = element.getAttribute("menubarPath");
                // Only the first segment of menubarPath is used, so the action goes to the end of
                // that menu. Eclipse places it in the named group instead.
                if (!menuPath.isEmpty()) {
                    ((MenuManager) menuBar.find(menuPath.split("/")[0])).add(action);
                }
                if (!element.getAttribute("toolbarPath").isEmpty()) {
                    toolBar.add(action);
                }
            }
        } else if (point.equals("org.eclipse.ui.popupMenus")) {
            for (Element contribution : children(extension, "objectContribution")) {
                Class<?> objectClass = Class.forName(contribution.getAttribute("objectClass"));
                for (Element element : children(contribution, "action")) {
                    // setActivePart is called once, at load time, with a null part. Eclipse passes
                    // the part the context menu belongs to.
                    IAction action = action(element);
                    ((IObjectActionDelegate) delegates.get(action)).setActivePart(action, null);
                    objectActions.put(action, objectClass);
                }
            }
        } else if (point.equals("org.eclipse.ui.preferencePages")) {
            // Every page goes at the root. A category attribute, which Eclipse uses to nest pages,
            // is not read.
            for (Element element : children(extension, "page")) {
                IWorkbenchPreferencePage page = (IWorkbenchPreferencePage) Class
                        .forName(element.getAttribute("class")).getConstructor().newInstance();
                page.init(this);
                page.setTitle(element.getAttribute("name"));
                preferences.addToRoot(new PreferenceNode(element.getAttribute("id"), page));
            }
        }
    }

    /**
     * A JFace action that hands itself to a new instance of the element's delegate class. What the
     * delegate throws is shown in an error dialog, and the workbench goes on.
     */
    private IAction action(Element element) throws Exception {
        // The delegate is created as soon as the extension is read, not on the action's first run
        // as in Eclipse.
        final IActionDelegate delegate = (IActionDelegate) Class.forName(element.getAttribute("class"))
                .getConstructor().newInstance();
        boolean pulldown = element.getAttribute("style").equals("pulldown");
        Action action = new Action(element.getAttribute("label"),
                pulldown ? IAction.AS_DROP_DOWN_MENU : IAction.AS_PUSH_BUTTON) {
            public void run() {
                try {
                    delegate.run(this);
                } catch (RuntimeException e) {
                    MessageDialog.openError(shell, "Problem Occurred", e.toString());
                }
            }
        };
        action.setId(element.getAttribute("id"));
        action.setToolTipText(element.getAttribute("tooltip"));
        if (pulldown) {
            final IWorkbenchWindowPulldownDelegate pulldownDelegate = (IWorkbenchWindowPulldownDelegate) delegate;
            action.setMenuCreator(new IMenuCreator() {
                public Menu getMenu(Control parent) {
                    return pulldownDelegate.getMenu(parent);
                }

                public Menu getMenu(Menu parent) {
                    return pulldownDelegate instanceof IWorkbenchWindowPulldownDelegate2
                            ? ((IWorkbenchWindowPulldownDelegate2) pulldownDelegate).getMenu(parent)
                            : null;
                }

                public void dispose() {
                }
            });
        }
        delegates.put(action, delegate);
        return action;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> children = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            children.add((Element) nodes.item(i));
        }
        return children;
    }

    private static List<Resource> resources(File workspace) {
        List<Resource> resources = new ArrayList<>();
        File[] found = workspace.listFiles();
        Arrays.sort(found);
        for (File file : found) {
            if (!file.getName().startsWith(".")) {
                resources.add(file.isFile() ? new FileResource(file) : new Resource(file));
            }
        }
        return resources;
    }

    /**
     * Disposes the delegates, stops the plug-in, which saves its state, and stops the framework.
     */
    private void stop() {
        try {
            for (IActionDelegate delegate : delegates.values()) {
                if (delegate instanceof IWorkbenchWindowActionDelegate) {
                    ((IWorkbenchWindowActionDelegate) delegate).dispose();
                }
            }
            plugin.stop(bundle.getBundleContext());
            EclipseStarter.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            instance = null;
        }
    }

    public IWorkbenchWindow getActiveWorkbenchWindow() {
        return shell.isDisposed() ? null : this;
    }

    public Shell getShell() {
        return shell;
    }

    /**
     * The window serves as its own single page, unlike Eclipse, where pages are separate objects.
     */
    public IWorkbenchPage getActivePage() {
        return this;
    }

    public void openEditor(IEditorInput input, String editorId) throws PartInitException {
        // Every call fails because no editor is ever opened. In Eclipse, openEditor returns the
        // opened editor part.
        throw new PartInitException("No editor is installed: " + editorId);
    }

    /**
     * A file or folder of the workspace folder, as the list shows it; a file is a FileResource.
     */
    public static class Resource implements IResource {

        private final File file;

        public Resource(File file) {
            this.file = file;
        }

        public IPath getLocation() {
            return Path.fromOSString(file.getAbsolutePath());
        }

        public IPath getRawLocation() {
            return getLocation();
        }

        public <T> T getAdapter(Class<T> adapter) {
            return adapter.isInstance(this) ? adapter.cast(this) : null;
        }

        public String toString() {
            return file.getName();
        }
    }

    /**
     * A file of the workspace folder.
     */
    public static class FileResource extends Resource implements IFile {

        public FileResource(File file) {
            super(file);
        }
    }
}
