/*
 * A modal Swing dialog for browsing the file system and choosing a file or directory to open or
 * save, set up by a mode string and an operation string. init loads the localized texts, builds
 * the views, picks the active filter, puts the file system roots into the "look in" combo and
 * lists a start directory, and only then attaches the listeners. fillList is the one place that
 * changes the current directory: it swaps the combo's non-root entry, refills the list through the
 * active filter with directories first, and updates the filename field. OK or a double click on a
 * file calls acceptFile, which stores the result and disposes the dialog, so callers read
 * getSelectedFile after show returns. m_internalChange mutes combo item events while fillList
 * changes the selection.
 */
package de.bramezo.gui;

import de.bramezo.log.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog for opening and saving files
 */
public class EFileDialog extends JDialog implements ListSelectionListener
{
    /**
     * Resourcebundle
     */
    private ResourceBundle m_bundle;
    /**
     * Filelist
     */
    private JList m_list;
    /**
     * List model
     */
    private DefaultListModel m_listModel;
    /**
     * filemode or directorymode
     */
    private String m_mode;
    /**
     * The mode value also prefixes resource keys in createViews, for example
     * "filemode.filename.label".
     */
    public static final String FILEMODE = "filemode";
    public static final String DIRECTORYMODE = "directorymode";
    /**
     * file filter
     */
    private FileFilter m_fileFilter;
    /**
     * A per-instance filter, not a static one; it is safe to create before init because
     * getDescription reads m_bundle only when it is called.
     */
    public FileFilter DEFAULT_FILE_FILTER = new AllFilesFileFilter();
    /**
     * open or save operation
     */
    private String m_operation;
    /**
     * The operation value becomes part of the OK button key, for example
     * "filemode.save.ok.button".
     */
    public static final String OPEN = "open";
    public static final String SAVE = "save";
    /**
     * labels
     */
    private JLabel m_lookInLabel, m_filenameLabel, m_filetypeLabel;
    private JComboBox m_lookIn;
    private JButton m_up, m_home, m_ok, m_cancel;
    private JTextField m_filename;
    private JComboBox m_filetype;
    /**
     * Current direcotry
     */
    private File m_currentDir;
    /**
     * The selected file/direcotry
     */
    private File m_selectedFile;
    /**
     * Actionlistener
     */
    private ActionListener m_actionListener = new FDActionListener();
    /**
     * Item Listener
     */
    private ItemListener m_itemListener = new FDItemListener();
    /**
     * Mouse listener
     */
    private MouseListener m_mouseListener = new FDMouseListener();
    /**
     * Dieses Flag steht auf true, sobald eine Aenderung programmintern hervorgerufen wird.
     */
    private boolean m_internalChange = false;
    /**
     * Icons
     */
    private static Icon m_directoryIcon = UIManager.getIcon("FileView.directoryIcon");
    /**
     * Static icons are read from the UIManager once, when the class loads, so they follow the look
     * and feel active at that moment.
     */
    private static Icon m_fileIcon = UIManager.getIcon("FileView.fileIcon");
    private static Icon m_computerIcon = UIManager.getIcon("FileView.computerIcon");
    private static Icon m_hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
    private static Icon m_floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
    private static Icon m_homeFolderIcon = UIManager.getIcon("FileChooser.homeFolderIcon");
    private static Icon m_upFolderIcon = UIManager.getIcon("FileChooser.upFolderIcon");

    /**
     * Constructor
     * @param parent   Parent frame
     */
    public EFileDialog(Frame parent)
    {
        // Defaults: an empty title, FILEMODE, OPEN and the default locale.
        this(parent, "", EFileDialog.FILEMODE, EFileDialog.OPEN, Locale.getDefault());
    }

    /**
     * Constructor
     * @param parent parent
     * @param title   title
     * @param mode  FILEMODE or DIRECTORYMODE
     * @param operation   OPEN or SAVE
     */
    public EFileDialog(Dialog parent, String title, String mode, String operation, Locale locale)
    {
        // The third argument makes the dialog modal, so show blocks until dispose is called.
        super(parent, title, true);
        init(title, mode, operation, locale);
    }

    /**
     * Constructor
     * @param parent parent
     * @param title   title
     * @param mode  FILEMODE or DIRECTORYMODE
     * @param operation   OPEN or SAVE
     */
    public EFileDialog(Frame parent, String title, String mode, String operation, Locale locale)
    {
        super(parent, title, true);
        init(title, mode, operation, locale);
    }

    /**
     * Init ANZEIGEN
     * @param title
     * @param mode
     * @param operation
     */
    private void init(String title, String mode, String operation, Locale locale)
    {
        m_mode = mode;
        m_operation = operation;
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        // The bundle must be loaded before createViews, because every label and button text comes
        // from it.
        m_bundle = ResourceBundle.getBundle("bramezo/gui/EFileDialog", locale);
        createViews();
        // In FILEMODE the all-files filter is both the active filter and the first combo entry.
        // The directory filter is never added to the combo, which stays hidden in that mode.
        if (mode.equals(EFileDialog.FILEMODE))
        {
            m_fileFilter = DEFAULT_FILE_FILTER;
            addFileFilter(m_fileFilter);
        }
        else
        {
            m_fileFilter = new DirectoryFileFilter();
        }
        // The roots go in first and stay for good; fillList then only adds and removes the single
        // non-root entry.
        fillDriveList();
        // The start directory is chosen by separator: "/" lists the root, and anything else
        // selects and lists C:\. Listeners are not attached yet, so setSelectedItem triggers no
        // refill.
        if (File.separator.equals("/"))
        {
            fillList(new File("/"));
        }
        else
        {
            File file = new File("C:\\");
            m_lookIn.setSelectedItem(file);
            fillList(file);
        }
        // Listeners come last, so building and filling the dialog fires none of the handlers.
        addListeners();
    }

    /**
     * Accept filename
     */
    private void acceptFile()
    {
        /*
         * die selektierte Datei
         */
        File file = (File) m_list.getSelectedValue();
        /*
         * Der Filename, wie er im Textfeld steht
         */
        String filename = m_filename.getText();
        /*
         * Ermittle den Fileobjekt
         */
        if (m_mode.equals(EFileDialog.FILEMODE))
        {
            // In FILEMODE the list selection is ignored, and the typed name is resolved against
            // the current directory. An empty field yields the current directory itself, which
            // then fails the isDirectory check further down, so the dialog stays open.
            if (filename.length() != 0)
            {
                file = new File(m_currentDir, filename);
            }
            else
            {
                file = m_currentDir;
            }
        }
        else
        /*
         * DIRECTORY MODE
         */
        {
            /*
             * Ein Verzeichnis ist nicht selektiert: das aktuelle, wenn das Textfeld
             * seinen Namen zeigt, sonst das im Textfeld angegebene
             */
            if (file == null)
            {
                // Example: the current directory is /data. If the field says "data", the result is
                // /data itself; if it says "out", the result is /data/out.
                file = filename.equals(m_currentDir.getName()) ? m_currentDir : new File(m_currentDir, filename);
            }
            else if (!file.getName().equals(filename))
            {
                // A directory is selected but the field was edited to another name, so the typed
                // name wins as a child of the current directory.
                file = new File(m_currentDir, filename);
            }
        }
        /*
         * Nachschauen, ob die Datei existiert
         */
        if (m_operation.equals(EFileDialog.OPEN))
        {
            // OPEN needs an existing target; otherwise the method returns quietly and the dialog
            // stays open.
            if (!file.exists())
            {
                return;
            }
        }
        /*
         * Wenn die zu speichernde Datei schon existiert, nachfragen, ob sie ueberschrieben
         * werden darf
         */
        if (m_operation.equals(EFileDialog.SAVE) && m_mode.equals(EFileDialog.FILEMODE))
        {
            // Overwriting is confirmed only for existing regular files in FILEMODE with SAVE.
            if (file.exists() && file.isFile())
            {
                int ret =
                                JOptionPane.showOptionDialog(
                                                this,
                                                m_bundle.getString("overwrite.question.part1")
                                                                + file.getName()
                                                                + m_bundle.getString("overwrite.question.part2"),
                                                m_bundle.getString("WARNING"),
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.WARNING_MESSAGE,
                                                null,
                                                new Object[] {
                                                                m_bundle.getString("YES"),
                                                                m_bundle.getString("NO") },
                                                m_bundle.getString("YES"));
                // 0 is the index of the YES option. NO, or closing the prompt, aborts without
                // storing anything.
                if (ret != 0)
                {
                    return;
                }
            }
        }
        /*
         * Hier liegt alles fest
         */
        if (m_mode.equals(EFileDialog.FILEMODE))
        {
            // A directory is never accepted as the result in FILEMODE.
            if (!file.isDirectory())
            {
                m_selectedFile = file;
                dispose();
            }
        }
        else
        /*
         * DIRECTORY MODE
         */
        {
            // DIRECTORYMODE accepts whatever path was resolved, even one that does not exist when
            // saving.
            m_selectedFile = file;
            dispose();
        }
    }

    /**
     * Set the directory
     * @param file The directory
     */
    public void setDirectory(File file)
    {
        // A directory that does not exist is ignored, and the current listing stays.
        if (file.exists())
        {
            fillList(file);
        }
    }

    /**
     * Set the file
     * @param file The file
     */
    public void setFile(File file)
    {
        if (file.exists())
        {
            // The file is selected only if the active filter put it into the list;
            // setSelectedValue also scrolls it into view.
            fillList(file.getParentFile());
            m_list.setSelectedValue(file, true);
        }
        else
        {
            // A missing file only prefills the name field when saving; when opening, the call has
            // no effect.
            if (m_operation.equals(EFileDialog.SAVE))
            {
                m_filename.setText(file.getName());
            }
        }
    }

    /**
     * Get the selected FileFilter
     * @return FileFilter
     */
    public FileFilter getSelectedFileFilter()
    {
        // In DIRECTORYMODE the combo holds no filter unless addFileFilter was called, so this
        // returns null.
        return (FileFilter) m_filetype.getSelectedItem();
    }

    /**
     * Get the selected file
     * @return Selected file as File object or null when nothing is selected
     */
    public File getSelectedFile()
    {
        // Null until acceptFile stores a result; Cancel and closing the window leave it null.
        if (m_selectedFile == null)
        {
            return null;
        }
        return m_selectedFile.getAbsoluteFile();
    }

    public void show()
    {
        // Packs first, then widens by 15 and heightens by 5 pixels beyond the packed size, and
        // fixes that size.
        pack();
        setLocationRelativeTo(this);

        Dimension dim = getSize();
        setSize(dim.width + 15, dim.height + 5);
        setResizable(false);

        super.show();
    }

    /**
     * add listeners
     */
    private void addListeners()
    {
        // One shared ActionListener serves all buttons and tells them apart by event source.
        m_cancel.addActionListener(m_actionListener);
        m_ok.addActionListener(m_actionListener);
        m_up.addActionListener(m_actionListener);
        m_home.addActionListener(m_actionListener);
        m_list.addMouseListener(m_mouseListener);
        m_lookIn.addItemListener(m_itemListener);
        // The filter combo uses the action listener, so choosing a filter switches the active
        // filter and refills the list.
        m_filetype.addActionListener(m_actionListener);
        m_list.addListSelectionListener(this);
    }

    /**
     * fill the Filelist
     * @param  parent  Parent directory
     */
    private void fillList(File parent)
    {
        // Set before any combo change, so FDItemListener ignores the selection events fillList
        // causes itself.
        m_internalChange = true;
        File oldCurrent = m_currentDir;
        try
        {
            // A null directory, such as the parent of a root, leaves everything unchanged.
            if (parent == null)
            {
                m_internalChange = false;
                return;
            }
            /*
             * In der Combobox das aktuelle Laufwerk entfernen.
             * Dies ist nur erlaubt, wenn dies nicht einer 
             * systemeigenen FileRoot ist
             */
            File[] files = File.listRoots();
            List list = Arrays.asList(files);
            // Removes the previous non-root entry, so the combo holds the roots plus at most one
            // directory. Roots are never removed.
            if (!list.contains(m_currentDir))
            {
                m_lookIn.removeItem(m_currentDir);
            }
            /*
             * das aktuelle Direcotry auswechseln
             */
            m_currentDir = parent;
            /*
             * In der Combobox das aktuelle Verzeichnis hinzufuegen.
             * Dies ist nur erlaubt, wenn ich kein Root bin
             */
            if (!list.contains(m_currentDir))
            {
                m_lookIn.addItem(m_currentDir);
            }
            m_lookIn.setSelectedItem(m_currentDir);
            /*
             * Filloperation
             */
            files = parent.listFiles();
            // A new comparator for each fill, so its key cache never outlives one listing.
            Arrays.sort(files, new FileComparator());
            m_listModel.removeAllElements();
            for (int i = 0; i < files.length; i++)
            {
                if (m_fileFilter.accept(files[i]))
                {
                    m_listModel.addElement(files[i]);
                }
            }
            // Removing all elements clears the selection, so the filename field is refreshed for
            // the new listing.
            setFilename();
        }
        catch (Exception ex)
        {
            // Falls back to the previous directory only if it can still be listed. The recursive
            // call manages the flag itself, and the error is logged afterwards.
            if (oldCurrent != null && oldCurrent.listFiles() != null)
                fillList(oldCurrent);
            Log.getRootLogger().log(Log.ERROR, ex);
        }
        m_internalChange = false;
    }

    /**
     * Fill combo box with drive letters
     */
    private void fillDriveList()
    {
        // Every file system root becomes a permanent entry of the "look in" combo.
        File[] files = File.listRoots();
        for (int i = 0; i < files.length; i++)
        {
            m_lookIn.addItem(files[i]);
        }
    }

    /**
     * Create views
     */
    private void createViews()
    {
        JPanel content = new JPanel();
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.setLayout(new BorderLayout());
        getContentPane().setLayout(new BorderLayout());
        /*
         * NORTH
         */
        JPanel north = new JPanel();
        north.setLayout(new FlowLayout(FlowLayout.LEFT));
        m_lookInLabel = new JLabel(m_bundle.getString("lookIn.label"));
        north.add(m_lookInLabel);
        m_lookIn = new JComboBox();
        m_lookIn.setRenderer(new FileCellRenderer());
        m_lookIn.setPreferredSize(new Dimension(300, 25));
        north.add(m_lookIn);
        m_up = new JButton(m_upFolderIcon);
        north.add(m_up);
        m_home = new JButton(m_homeFolderIcon);
        north.add(m_home);
        content.add("North", north);
        /*
         * CENTER
         */
        m_listModel = new DefaultListModel();
        m_list = new JList(m_listModel);
        m_list.setCellRenderer(new FileCellRenderer());
        content.add("Center", new JScrollPane(m_list));
        /*
         * SOUTH
         */
        JPanel south = new JPanel();
        south.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        south.setLayout(gbl);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets.right = 4;
        gbc.insets.bottom = 4;
        gbc.insets.top = 4;
        gbc.insets.left = 4;
        // Key built from the mode: in FILEMODE this reads "filemode.filename.label".
        m_filenameLabel =
                        new JLabel(m_bundle.getString(EFileDialog.this.m_mode + ".filename.label"));
        south.add(m_filenameLabel, gbc);
        m_filename = new JTextField(20);
        gbc.gridx++;
        south.add(m_filename, gbc);
        m_ok =
                        new JButton(m_bundle.getString(this.m_mode + "." + this.m_operation
                                                       + ".ok.button"));
        gbc.gridx++;
        south.add(m_ok, gbc);
        gbc.gridy++;
        gbc.gridx = 1;
        // Always created, because addFileFilter, getSelectedFileFilter, setFileFilter and
        // addListeners all use it in either mode.
        m_filetype = new JComboBox();
        /*
         * Die filetyp-ComboBox wird immer erzeugt, das Label und die
         * ComboBox werden aber nur im filemode angezeigt.
         */
        if (m_mode.equals(EFileDialog.FILEMODE))
        {
            m_filetypeLabel =
                            new JLabel(m_bundle.getString(EFileDialog.this.m_mode
                                                          + ".filetype.label"));
            south.add(m_filetypeLabel, gbc);
            gbc.gridx++;
            south.add(m_filetype, gbc);
        }
        else
        {
            // Skips the filter column, so Cancel lands in column 3 under OK in both modes. File
            // mode: label 1, combo 2, Cancel 3. Directory mode: gridx goes from 1 to 2 to 3.
            gbc.gridx++;
        }
        m_cancel = new JButton(m_bundle.getString("cancel.button"));
        gbc.gridx++;
        south.add(m_cancel, gbc);
        content.add("South", south);
        getContentPane().add("Center", content);
    }

    /**
     * add a filefilter
     * @param filter The filter
     */
    public void addFileFilter(FileFilter filter)
    {
        // The first filter added to an empty combo becomes its selection automatically.
        m_filetype.addItem(filter);
    }

    /**
     * Diese Methode verwaltet ein Set von Filefiltern (ComboBox)
     */
    public void setFileFilter(FileFilter filter)
    {
        // Compares with equals, so a filter that is already present is selected again rather than
        // added twice.
        boolean contains = false;
        for (int i = 0; i < m_filetype.getItemCount(); i++)
        {
            if (m_filetype.getItemAt(i).equals(filter))
            {
                contains = true;
            }
        }
        if (!contains)
        {
            addFileFilter(filter);
        }
        // Once listeners are attached, the combo's action event makes FDActionListener switch the
        // active filter and refill the list.
        m_filetype.setSelectedItem(filter);
    }

    /**
     * ValueChanged Methode (ListSelectionListener). Ein neues File
     * wurde selektiert.
     * @param e Listselectionevent
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Fires for every selection change, including the clearing done by fillList, so the text
        // field follows the list.
        setFilename();
    }

    /**
     * den Filenamen, etc. beim Selektieren ueberall setzen
     */
    private void setFilename()
    {
        File file = (File) m_list.getSelectedValue();
        // With nothing selected in DIRECTORYMODE, the field shows the current directory's name,
        // which acceptFile reads as "take the current directory". For a root such as "/" the name
        // is empty.
        if (m_mode.equals(EFileDialog.DIRECTORYMODE) && file == null)
        {
            m_filename.setText(m_currentDir.getName());
        }
        else
        {
            // In FILEMODE a selected directory clears the field, so only file names are ever
            // offered for acceptance.
            if (file != null && (!m_mode.equals(EFileDialog.FILEMODE) || !file.isDirectory()))
            {
                m_filename.setText(file.getName());
            }
            else
            {
                m_filename.setText("");
            }
        }
    }

    /**
     * class for a Filecomparable, to sort the content in a filelist.
     */
    class FileComparator implements Comparator
    {
        /**
         * Caches each File's sort key, so isDirectory is queried once per file during a sort.
         */
        private Hashtable ht = new Hashtable(100);

        public int compare(Object o1, Object o2)
        {
            File f1 = (File) o1;
            File f2 = (File) o2;
            String s1 = (String) ht.get(f1);
            String s2 = (String) ht.get(f2);
            if (s1 == null)
            {
                s1 = o1.toString();
                // Directories get the prefix "A" and files "Z", so directories sort first and then
                // by full path: "A/tmp/b" comes before "Z/tmp/a". compareTo is case-sensitive, so
                // upper case sorts before lower case.
                if (f1.isDirectory())
                {
                    s1 = "A" + s1;
                }
                else
                {
                    s1 = "Z" + s1;
                }
                ht.put(f1, s1);
            }
            if (s2 == null)
            {
                s2 = o2.toString();
                if (f2.isDirectory())
                {
                    s2 = "A" + s2;
                }
                else
                {
                    s2 = "Z" + s2;
                }
                ht.put(f2, s2);
            }
            return s1.compareTo(s2);
        }
    }

    /**
     * ItemListener Implementation
     */
    class FDItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            Object o = e.getSource();
            // Reads the combo's current selection rather than the event item, and ignores events
            // raised inside fillList.
            if (o == m_lookIn && !m_internalChange)
            {
                File file = (File) m_lookIn.getSelectedItem();
                fillList(file);
            }
        }
    }

    /**
     * Actionlistener Implementation
     */
    class FDActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object o = e.getSource();
            if (o == m_cancel)
            {
                dispose();
            }
            else if (o == m_up)
            {
                // At a root, getParentFile returns null and fillList leaves the view unchanged.
                File file = m_currentDir.getParentFile();
                fillList(file);
            }
            else if (o == m_home)
            {
                // The home directory comes from the user.home system property.
                File file = new File(System.getProperty("user.home"));
                fillList(file);
            }
            else if (o == m_ok)
            {
                acceptFile();
            }
            else if (o == m_filetype)
            {
                FileFilter filter = (FileFilter) m_filetype.getSelectedItem();
                EFileDialog.this.m_fileFilter = filter;
                fillList(m_currentDir);
            }
        }
    }

    /**
     * Mouselistener Implementation
     */
    class FDMouseListener extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            Object o = e.getSource();
            if (o == m_list)
            {
                // A double click on a directory enters it, and on a file accepts it; a double
                // click on an empty area does nothing.
                if (e.getClickCount() > 1)
                {
                    File file = (File) m_list.getSelectedValue();
                    if (file != null)
                    {
                        if (file.isDirectory())
                        {
                            fillList(file);
                        }
                        else
                        {
                            acceptFile();
                        }
                    }
                }
            }
            // Runs after every click, so after entering a directory the field is cleared
            // (FILEMODE) or shows the new directory's name.
            if (o == m_list)
            {
                setFilename();
            }
        }
    }

    /**
     * Only show directories
     */
    class DirectoryFileFilter extends FileFilter
    {
        public boolean accept(File file)
        {
            return file.isDirectory();
        }

        public String getDescription()
        {
            return m_bundle.getString("DirectoriesOnlyFileFilter");
        }
    }

    /**
     * Show all files
     */
    class AllFilesFileFilter extends FileFilter
    {
        public boolean accept(File file)
        {
            return true;
        }

        public String getDescription()
        {
            return m_bundle.getString("AllFilesFileFilter");
        }

        /**
         * The filter combo's default renderer displays toString, so the combo shows the localized
         * description.
         */
        public String toString()
        {
            return getDescription();
        }
    }

    /**
     * Filecell renderer for the list
     */
    class FileCellRenderer extends JLabel implements ListCellRenderer
    {
        private ImageIcon m_icon;

        public FileCellRenderer()
        {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus)
        {
            // Used by both the list and the "look in" combo, so both must hold only File objects.
            File file = (File) value;
            String name = file.getName();
            // Roots have an empty name, so the full path is shown instead, such as "/" or "C:\".
            if (name.length() == 0)
            {
                name = file.toString();
            }
            setText(name);
            // A three-character name with ':' at index 1, such as "C:\", counts as a directory
            // without calling isDirectory.
            boolean isDir = name.length() == 3 && name.charAt(1) == ':';
            if (!isDir)
            {
                isDir = file.isDirectory();
            }
            if (isDir)
            {
                setIcon(m_directoryIcon);
            }
            else
            {
                setIcon(m_fileIcon);
            }
            if (isSelected)
            {
                // Takes the selection colour from the file list even when rendering the combo;
                // unselected cells are always white.
                Color col = m_list.getSelectionBackground();
                setBackground(col);
            }
            else
            {
                Color col = Color.white;
                setBackground(col);
            }
            setEnabled(m_list.isEnabled());
            return this;
        }
    }

    /**
     * Opens four dialogs in turn, one for each mode and operation pair, prints each result, then
     * exits the VM.
     */
    public static void main(String[] arg)
    {
        EFileDialog ed = new EFileDialog(new Frame(), "HALLO", EFileDialog.FILEMODE,
                                         EFileDialog.OPEN, null);
        ed.show();
        System.out.println("Selected File is: " + ed.getSelectedFile());
        ed = new EFileDialog(new Frame(), "HALLO2", EFileDialog.FILEMODE, EFileDialog.SAVE, null);
        ed.show();
        System.out.println("Selected File is: " + ed.getSelectedFile());
        ed = new EFileDialog(new Frame(), "HALLO", EFileDialog.DIRECTORYMODE, EFileDialog.OPEN,
                             null);
        ed.show();
        System.out.println("Selected File is: " + ed.getSelectedFile());
        ed = new EFileDialog(new Frame(), "HALLO2", EFileDialog.DIRECTORYMODE, EFileDialog.SAVE,
                             null);
        ed.show();
        System.out.println("Selected File is: " + ed.getSelectedFile());
        System.exit(0);
    }
}
