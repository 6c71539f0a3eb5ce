/*
 * Builds the main window, which first shows a start image scaled to the screen and, after the menu
 * entry is chosen, swaps in a converter panel. In that panel the user picks a directory and a
 * filter text, and filterTree walks the directory with a filtered traverser, collects the matching
 * files and rebuilds the file tree from them. A conversion takes either every leaf file shown in
 * the tree or the selected ones, builds a replacement mapping from a mapping file or from the
 * manual tab, and runs it as a task whose property change events drive the progress bar. Both
 * convert actions are shared by buttons and popup items and are disabled while a task runs.
 */
package de.dorsalix.checkerberry.cockpit.gui;

import de.dorsalix.checkerberry.cockpit.FileTraverserTask;
import de.dorsalix.checkerberry.cockpit.TaskExecutionException;
import de.dorsalix.checkerberry.cockpit.component.ImagePreferredButton;
import de.dorsalix.checkerberry.cockpit.file.CollectingFileVisitor;
import de.dorsalix.checkerberry.cockpit.file.ConverterFileVisitor;
import de.dorsalix.checkerberry.cockpit.file.FileTreeNode;
import de.dorsalix.checkerberry.cockpit.file.FileVisitor;
import de.dorsalix.checkerberry.cockpit.file.FilteredFileTraverser;
import de.dorsalix.checkerberry.cockpit.file.XmlFileFilter;
import de.dorsalix.checkerberry.cockpit.icon.Icon;
import de.dorsalix.checkerberry.cockpit.icon.IconLoader;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMapping;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreator;
import de.dorsalix.checkerberry.cockpit.mapping.XmlReplacementMappingCreatorFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

import org.jdom.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** <p>
 * Toplevel-Instanz des Cockpit. Konvertiert nach Auswahl der gewünschten
 * Konvertierungs-Funktion und der Eingabe entsprechender Parameter die
 * ausgewählten XML-Dateien.
 * </p>
 */
public class CheckerberryCockpitGui extends JFrame {

    /**
     * Fraction of screen width and height the start image may take; larger images are scaled down
     * to fit.
     */
    private static final double PANEL_SIZE_IN_PERCENT = 0.8;

    /**
     * Resource path passed to IconLoader for the start image.
     */
    private static final String INITIAL_COCKPIT_ICON = "icons/checkerberry_cockpit.png";

    private static final long serialVersionUID = 4664099136741033772L;

    private static final Logger LOG = LoggerFactory.getLogger(CheckerberryCockpitGui.class);

    private JTextField mappingFileTextField;

    private JTextField xmlFilterTextField;

    private JTree xmlFileTree;

    private JTextField xmlFileDirectoryTextField;

    /**
     * Null until chosen in selectMappingFile; convertXmlFiles reads it only when the first tab is
     * active.
     */
    private File mappingFile;

    /**
     * Null until filterTree has walked an existing directory; convertXmlFiles refuses to run while
     * it is null.
     */
    private FilteredFileTraverser fileTraverser;

    /**
     * Set in selectXmlFileDirectory and kept when the chooser is cancelled.
     */
    private File xmlFileDirectory;

    /**
     * Delays tree filtering while the filter text is being edited.
     */
    private Timer filterTreeTimer;

    /**
     * Start directory for both file choosers, updated after each approved choice.
     */
    private String lastSelectedDir;

    private JPopupMenu popup;

    private Action convertAllAction;

    private AbstractAction convertSelectedAction;

    private JProgressBar progress;

    /**
     * The current or last conversion task; its progress listener reads this field.
     */
    private FileTraverserTask task;

    /**
     * Its selected index chooses the mapping source in convertXmlFiles.
     */
    private JTabbedPane tabs;

    private ManualMappingPanel manualMappingPanel;

    /**
     * Start panel with the scaled image, shown first.
     */
    private JPanel checkerberryPanel;

    /**
     * Built at start but shown only after the XML-Konverter menu entry is used.
     */
    private JPanel xmlConverterPanel;


    /**<p>
     * Erzeugt eine neue Instanz des Cockpit und macht diese sichtbar.
     * </p>
     */
    public CheckerberryCockpitGui() {

        // Installed before any component is created, so the components built below take this look
        // and feel's icons and fonts.
        this.setCockpitLookAndFeel();

        this.setTitle("checkerberry cockpit");
        this.setIconImage(Icon.LOGO.getImage());
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        this.lastSelectedDir = System.getProperty("user.dir");

        // The custom event queue is pushed onto the system queue, so events dispatched from now on
        // pass through it; it receives this frame.
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(new CheckerberryCockpitEventQueue(this));
        this.createMenu();

        // Both panels must exist before arrangeComponent, which lays out the converter panel and
        // shows the start panel.
        this.createCheckerberryPanel();
        this.createXMLConverterComponents();

        this.arrangeComponent();

        // Runs after arrangeComponent has packed and shown the frame, so the packed size is what
        // gets centered on screen.
        this.setLocationRelativeTo(null);
    }


    /**<p>
     * Blendet alle momentan aktuellen Inhalte aus und blendet stattdessen
     * die übergebene Komponente ein.
     * </p>
     */
    public void showPanel(JPanel panel) {
        // Content is replaced rather than stacked; validate and repaint make the change visible at
        // once, but unlike the menu handler the window is not packed again.
        this.getContentPane().removeAll();
        this.getContentPane().add(panel);
        this.getContentPane().validate();
        this.getContentPane().repaint();
    }


    private void setCockpitLookAndFeel() {
        try {
            UIManager.setLookAndFeel(new CheckerberryLookAndFeel());
            SwingUtilities.updateComponentTreeUI(this);
        } catch (UnsupportedLookAndFeelException e) {
            // On failure only a debug message is logged and the previously active look and feel
            // stays.
            LOG.debug("Look & Feel konnte nicht gesetzt werden.", e);
        }
    }


    private void createXMLConverterComponents() {

        this.xmlConverterPanel = new JPanel();
        // Debounce: each edit restarts the timer, and the handler stops it first because a Swing
        // timer repeats by default, so the tree is rebuilt once, FILTER_TIME_IN_MS after the last
        // keystroke.
        this.filterTreeTimer = new Timer(LayoutConstants.FILTER_TIME_IN_MS, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                filterTreeTimer.stop();
                filterTree();
            }

        });

        this.mappingFileTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_40);
        this.mappingFileTextField.setEditable(false);

        // Starts with a single asterisk; the text is handed unchanged to the collecting visitor in
        // filterTree.
        this.xmlFilterTextField = new JTextField("*", LayoutConstants.TEXT_FIELD_COLUMNS_10);
        this.xmlFilterTextField.setToolTipText("Filter über Reguläre Ausdrücke");

        this.xmlFilterTextField.getDocument().addDocumentListener(new DocumentListener() {

            public void changedUpdate(DocumentEvent e) {
                // wird nur bei Style-Änderungen aufgerufen, kann also hier ignoriert werden
            }

            public void insertUpdate(DocumentEvent e) {
                filterTreeTimer.restart();
            }

            public void removeUpdate(DocumentEvent e) {
                filterTreeTimer.restart();
            }

        });

        // An empty Hashtable yields a tree without entries; fillXmlFileTree later replaces the
        // whole model.
        this.xmlFileTree = new JTree(new Hashtable<String, String>());
        this.xmlFileTree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                // The lead path is null when the selection is cleared; then no node is marked, but
                // the enable call below still runs and the action's override turns it into false.
                if (e.getNewLeadSelectionPath() != null) {
                    FileTreeNode node = (FileTreeNode) e.getNewLeadSelectionPath().getLastPathComponent();
                    node.setSelected(true);
                }
                convertSelectedAction.setEnabled(true);
            }

        });

        this.xmlFileDirectoryTextField = new JTextField(LayoutConstants.TEXT_FIELD_COLUMNS_40);
        this.xmlFileDirectoryTextField.setEditable(false);

        this.popup = new JPopupMenu();

        // Converts every leaf currently shown in the tree; used by the popup item and the convert
        // button alike.
        this.convertAllAction = new AbstractAction("Alle konvertieren", Icon.CONVERT_ALL.getImageIcon()) {
            public void actionPerformed(ActionEvent e) {
                convertXmlFiles(getAllFiles());
            }
        };

        JMenuItem menuItem = new JMenuItem(this.convertAllAction);
        this.popup.add(menuItem);

        // nur aktivierbar, solange im Baum etwas ausgewählt ist
        this.convertSelectedAction = new AbstractAction("Ausgewählte konvertieren", Icon.CONVERT.getImageIcon()) {
            public void actionPerformed(ActionEvent e) {
                convertXmlFiles(getSelectedFiles());
            }

            // Any request, including setAllControlsEnabled(true) after a task, only enables the
            // action while the tree has at least one selected row.
            public void setEnabled(boolean newValue) {
                if (xmlFileTree.getSelectionCount() != 0) {
                    super.setEnabled(newValue);
                } else {
                    super.setEnabled(false);
                }
            }
        };
        // Starts disabled because nothing is selected yet.
        convertSelectedAction.setEnabled(false);

        menuItem = new JMenuItem(this.convertSelectedAction);
        this.popup.add(menuItem);

        this.xmlFileTree.addMouseListener(new MouseAdapter() {

            public void mouseReleased(MouseEvent e) {
                this.maybeShowPopup(e);
            }

            public void mousePressed(MouseEvent e) {
                this.maybeShowPopup(e);
            }

            // isPopupTrigger is true on press on some platforms and on release on others, so both
            // events are checked.
            private void maybeShowPopup(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    popup.show(e.getComponent(), e.getX(), e.getY());
                }
            }

        });
    }


    private void createMenu() {

        JMenuBar menuBar = new JMenuBar();
        JMenu cockpitMenu = new JMenu("Cockpit");
        // Alt+X and the mnemonic X both open the converter panel.
        JMenuItem menuItem = new JMenuItem("XML-Konverter", KeyEvent.VK_X);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK));

        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                getContentPane().removeAll();
                getContentPane().add(xmlConverterPanel);
                getContentPane().validate();
                getContentPane().repaint();
                // The window is not resizable and was packed around the start image, so it is
                // fitted to the converter panel and centered again.
                pack();
                setLocationRelativeTo(null);
            }

        });

        cockpitMenu.add(menuItem);

        cockpitMenu.addSeparator();

        menuItem = new JMenuItem("Schließen", KeyEvent.VK_S);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));

        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The frame is released first, then the whole JVM ends with status 0, which also
                // stops any conversion still running.
                dispose();
                System.exit(0);
            }

        });

        cockpitMenu.add(menuItem);
        menuBar.add(cockpitMenu);

        JMenu helpMenu = new JMenu("Hilfe");

        menuItem = new JMenuItem("Info", KeyEvent.VK_I);
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // A null parent centers the dialog on screen rather than on this frame.
                JOptionPane.showMessageDialog(null, "Checkerberry Cockpit", "Info", JOptionPane.PLAIN_MESSAGE);
            }

        });

        helpMenu.add(menuItem);
        menuBar.add(helpMenu);

        this.setJMenuBar(menuBar);
    }


    private void arrangeComponent() {
        // Builds the converter panel now, although only the start panel is added to the window;
        // the menu entry swaps it in later.
        this.arrangeXMLConverter();

        this.getContentPane().add(this.checkerberryPanel);

        // Not resizable, so the window size always comes from pack; the converter menu entry packs
        // again for its panel.
        this.setResizable(false);

        this.pack();
        this.setVisible(true);
    }


    private void selectXmlFileDirectory() {

        // Only updates xmlFileDirectory and its text field; the caller rebuilds the tree
        // afterwards.
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setCurrentDirectory(new File(lastSelectedDir));
        // Cancel keeps the directory chosen before.
        if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        this.xmlFileDirectory = fileChooser.getSelectedFile();

        if (xmlFileDirectory != null) {
            // A file system root has no parent and shows its path alone.
            File parent = this.xmlFileDirectory.getParentFile();
            // Shown as name and parent path, e.g. /data/xml appears as 'xml - /data', while a root
            // such as / appears as its path alone.
            this.xmlFileDirectoryTextField.setText((parent == null) ? this.xmlFileDirectory.getAbsolutePath()
                    : this.xmlFileDirectory.getName() + " - " + parent.getAbsolutePath());

            // The chosen directory itself becomes the next chooser start.
            this.lastSelectedDir = this.xmlFileDirectory.getAbsolutePath();
        }
    }


    private void createCheckerberryPanel() {
        // Scales the start image down to fit within PANEL_SIZE_IN_PERCENT of the screen, keeping
        // its aspect ratio and never enlarging it.
        this.checkerberryPanel = new JPanel();
        this.checkerberryPanel.setBackground(Color.WHITE);

        Toolkit tk = Toolkit.getDefaultToolkit();

        // Bildschirmgröße ermitteln
        Dimension screenSize = tk.getScreenSize();

        // Wünschenswerte Fenstergröße zum Skalieren
        int screenWidth = (int) (screenSize.width * PANEL_SIZE_IN_PERCENT);
        int screenHeight = (int) (screenSize.height * PANEL_SIZE_IN_PERCENT);

        // Cockpit-Bild laden
        IconLoader loader = new IconLoader();
        Image image = loader.getImage(INITIAL_COCKPIT_ICON);
        int imageWidth = image.getWidth(this);
        int imageHeight = image.getHeight(this);

        float x = 1.0F;

        // Skalierungsfaktoren ermitteln, falls das Bild größer als die gewünschte Fenstergröße ist
        if (imageWidth > screenWidth) {
            x = (float) screenWidth / imageWidth;
        }

        float y = 1.0F;
        if (imageHeight > screenHeight) {
            y = (float) screenHeight / imageHeight;
        }

        // Prozentzahl ermitteln
        double scaleFactor = Math.min(x, y);

        // Maximal CockpitLabel-Size ermitteln
        int scaledWidth = (int) (imageWidth * scaleFactor);
        int scaledHeight = (int) (imageHeight * scaleFactor);

        // SCALE_SMOOTH favors image quality over scaling speed.
        ImageIcon icon = new ImageIcon(image.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH));

        JLabel picLabel = new JLabel(icon);
        this.checkerberryPanel.add(picLabel);
    }


    private JPanel arrangeXMLConverter() {

        // Three columns with the middle one growing; the third row, holding the split pane, takes
        // the extra height, and 'span' fills the rest of a row so the next component starts a new
        // one.
        MigLayout layout = new MigLayout("wrap 3", "[][grow][]", "[][][grow][][][]");
        this.xmlConverterPanel.setLayout(layout);

        JButton fileChooserButton = new ImagePreferredButton(Icon.MAPPING_FILE.getImageIcon(), "...");

        fileChooserButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // filterTree also runs when the chooser was cancelled, rebuilding the tree from
                // the directory already set.
                selectMappingFile();
                filterTree();
            }

        });

        JButton directoryChooserButton = new ImagePreferredButton(Icon.OPEN_FOLDER.getImageIcon(), "...");

        directoryChooserButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The tree is rebuilt right after picking; if no existing directory is set,
                // filterTree does nothing.
                selectXmlFileDirectory();
                filterTree();
            }

        });

        // 1. Zeile
        this.xmlConverterPanel.add(new JLabel("XML-Verzeichnis"));
        this.xmlConverterPanel.add(this.xmlFileDirectoryTextField, "grow");
        this.xmlConverterPanel.add(directoryChooserButton, "span");

        // 2. Zeile
        this.xmlConverterPanel.add(new JLabel("Datei-Filter"));
        this.xmlConverterPanel.add(this.xmlFilterTextField, "span");

        JScrollPane treePane = new JScrollPane(this.xmlFileTree);
        treePane.setPreferredSize(new Dimension(LayoutConstants.DEFAULT_DIMENSION, LayoutConstants.DEFAULT_DIMENSION));

        this.tabs = new JTabbedPane();

        // Panel vom Tab 1 erstellen
        JPanel mappingFilePanel = new JPanel();
        mappingFilePanel.setLayout(new MigLayout());
        mappingFilePanel.add(new JLabel("Mapping-Datei"));
        mappingFilePanel.add(this.mappingFileTextField);
        mappingFilePanel.add(fileChooserButton, "grow,span");

        // Tab order matters: convertXmlFiles treats index 0 as mapping from file and any other
        // index as the manual mapping.
        this.tabs.addTab("Mapping aus Datei", Icon.MAPPING_FILE.getImageIcon(), mappingFilePanel);

        // Panel vom Tab 2 erstellen
        this.manualMappingPanel = new ManualMappingPanel();
        this.tabs.addTab("Mapping direkt angeben", Icon.MAPPING_MANUAL.getImageIcon(), this.manualMappingPanel);

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, this.tabs);
        splitPane.resetToPreferredSizes();

        // 3. Zeile
        this.xmlConverterPanel.add(splitPane, "grow,span");

        // Buttons use the same Action objects as the popup items, so enabling or disabling an
        // action updates both.
        JButton convertButton = new JButton(this.convertAllAction);
        this.xmlConverterPanel.add(convertButton);

        JButton convertSelectedButton = new JButton(this.convertSelectedAction);
        this.xmlConverterPanel.add(convertSelectedButton);

        this.progress = new JProgressBar();
        this.xmlConverterPanel.add(this.progress, "span");
        // Hidden until a conversion starts.
        this.progress.setVisible(false);

        return this.xmlConverterPanel;
    }


    private void convertXmlFiles(List<File> filesToConvert) {

        // fileTraverser is only set by filterTree with an existing directory, so converting before
        // that throws IllegalStateException to the action handler.
        if (this.fileTraverser == null) {
            throw new IllegalStateException("Bitte wählen Sie die zu konvertierenden Dateien aus.");
        }

        try {
            XmlReplacementMapping mapping;
            XmlReplacementMappingCreatorFactory factory = new XmlReplacementMappingCreatorFactory();

            if (this.tabs.getSelectedIndex() == 0) {
                // A file chosen earlier but no longer present is rejected like a missing one.
                if (this.mappingFile == null || (!this.mappingFile.exists())) {
                    throw new IllegalArgumentException("Bitte geben Sie die Mapping-Datei ein.");
                }

                XmlReplacementMappingCreator mappingCreator = factory.createXmlReplacementMappingCreator(this.mappingFile);

                // The factory gives null for a format it does not handle; the message asks for an
                // xls file.
                if (mappingCreator == null) {
                    throw new IllegalArgumentException("Das Format der Mapping-Datei ist ungültig. Bitte verwenden Sie eine MS-Excel-Datei mit der Endung 'xls'.");
                }

                mapping = mappingCreator.createMapping();
            } else {
                // Each manual group writes its entries into the one shared mapping, in the order
                // the panel returns them.
                mapping = new XmlReplacementMapping();
                List<ComponentProvider> mappingGroups = this.manualMappingPanel.getComponentProvider();

                for (ComponentProvider provider : mappingGroups) {
                    provider.updateMapping(mapping);
                }
            }

            FileVisitor visitor = new ConverterFileVisitor(mapping);
            this.task = new FileTraverserTask(visitor, filesToConvert);

            // Fortschritt anzeigen und nach Ende des Tasks die Steuerelemente wieder aktivieren
            this.task.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    if (task.isDone()) {
                        progress.setVisible(false);
                        setAllControlsEnabled(true);
                    }

                    progress.setValue(task.getProgress());
                }

            });

            this.progress.setValue(0);
            this.progress.setVisible(true);
            // Both actions are disabled during the run, so no second task can be started from the
            // buttons or popup meanwhile.
            this.setAllControlsEnabled(false);
            this.task.execute();
        } catch (IOException e) {
            // Checked exceptions from building the mapping are wrapped in the unchecked
            // TaskExecutionException; for InvocationTargetException the message of the wrapped
            // cause is used.
            throw new TaskExecutionException("Fehler beim Dateizugriff: " + e.getMessage(), e);
        } catch (InvocationTargetException e) {
            throw new TaskExecutionException("Fehler beim Erstellen des Mappings: " + e.getTargetException().getMessage(), e);
        }
    }


    private List<File> getAllFiles() {
        List<File> files = new ArrayList<File>();

        // Only rows currently displayed are visited, so leaves under a collapsed node are left
        // out; right after fillXmlFileTree every row is expanded and all leaves count.
        for (int i = 0; i < this.xmlFileTree.getRowCount(); i++) {
            FileTreeNode node = (FileTreeNode) this.xmlFileTree.getPathForRow(i).getLastPathComponent();

            // Directory nodes are skipped; only leaves add files.
            if (node.isLeaf()) {
                files.add(node.getFile());
            }
        }

        return files;
    }


    private List<File> getSelectedFiles() {
        List<File> files = new ArrayList<File>();

        // getSelectionPaths returns null when nothing is selected, which yields an empty list;
        // selected directory nodes add nothing.
        if (this.xmlFileTree.getSelectionPaths() != null) {
            for (TreePath path : this.xmlFileTree.getSelectionPaths()) {
                FileTreeNode node = (FileTreeNode) path.getLastPathComponent();

                if (node.isLeaf()) {
                    files.add(node.getFile());
                }
            }
        }

        return files;
    }


    private void filterTree() {
        // Does nothing until an existing directory is set; after that each call replaces
        // fileTraverser, which is what lets convertXmlFiles run.
        if ((this.xmlFileDirectory != null) && (this.xmlFileDirectory.exists())) {
            try {
                // The filter text goes to the visitor as is, while the traverser limits the walk
                // to files XmlFileFilter accepts.
                CollectingFileVisitor visitor = new CollectingFileVisitor(this.xmlFilterTextField.getText());
                this.fileTraverser = new FilteredFileTraverser(this.xmlFileDirectory, new XmlFileFilter());
                this.fileTraverser.traverse(this.xmlFileDirectory, visitor);

                this.fillXmlFileTree(visitor.getCollectedFiles());
            } catch (JDOMException e) {
                // Parse and file errors from the walk are rethrown as the unchecked
                // TaskExecutionException.
                throw new TaskExecutionException("Fehler beim Parsen der XML-Datei: " + e.getMessage(), e);
            } catch (IOException e) {
                throw new TaskExecutionException("Fehler beim Dateizugriff: " + e.getMessage(), e);
            }
        }
    }


    private void fillXmlFileTree(Set<File> collectedFiles) {
        FileTreeNode root = this.createFileTree(collectedFiles);

        // root is null when no file was collected; the tree then gets an empty model.
        if (root != null) {
            root.setShrink(true);
        }

        this.xmlFileTree.setModel(new DefaultTreeModel(root));
        this.invalidate();

        // getRowCount is read again on each pass and expanding row i adds its children below it,
        // so the loop expands the whole tree top-down.
        for (int i = 0; i < this.xmlFileTree.getRowCount(); i++) {
            this.xmlFileTree.expandRow(i);
        }
    }


    private FileTreeNode createFileTree(Set<File> collectedFiles) {

        // The first file creates the starting node and every later file is created with that node
        // passed in; the result is the root reached from the first node, or null for an empty set,
        // with order given by the set's iterator.
        FileTreeNode startingNode = null;
        Iterator<File> iterator = collectedFiles.iterator();

        while (iterator.hasNext()) {
            File file = iterator.next();

            if (startingNode == null) {
                startingNode = new FileTreeNode(file);
            } else {
                new FileTreeNode(file, startingNode);
            }
        }

        return (startingNode == null) ? null : startingNode.getRoot();
    }


    private void selectMappingFile() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setCurrentDirectory(new File(this.lastSelectedDir));
        // Cancel keeps the mapping file chosen before.
        if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        this.mappingFile = fileChooser.getSelectedFile();

        if (this.mappingFile != null) {
            // Shown as name and parent path, e.g. /maps/a.xls appears as 'a.xls - /maps'.
            this.mappingFileTextField.setText(this.mappingFile.getName() + " - "
                    + this.mappingFile.getParentFile().getAbsolutePath());

            // The mapping file's directory, not the file, becomes the next chooser start.
            this.lastSelectedDir = this.mappingFile.getParent();
        }
    }


    private void setAllControlsEnabled(boolean enable) {
        // convertSelectedAction's override still keeps it disabled without a tree selection, even
        // when enable is true.
        this.convertAllAction.setEnabled(enable);
        this.convertSelectedAction.setEnabled(enable);
    }


    /**<p>
     * Einstiegspunkt für das Cockpit.
     * </p>
     */
    public static void main(String[] args) {
        // The window is only created when no arguments are given; with arguments main returns
        // without opening anything, and the constructor itself makes the window visible.
        if ((args == null) || (args.length == 0)) {
            new CheckerberryCockpitGui();
        }
    }

}
