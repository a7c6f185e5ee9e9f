/*
 * Example program: one window that uses the library's controls and dialogs as a calling program
 * would, supplying the parts only a caller has (the search's model and extension, the data, the
 * configured browser).
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;
import de.bramezo.gui.progress.ProgressDialog;
import de.bramezo.gui.search.SearchExtension;
import de.bramezo.gui.search.SearchPanel;
import de.bramezo.gui.selection.SelectionModel;
import de.bramezo.log.Log;
import de.bramezo.util.progress.ProgressEvent;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Builds the window on the event thread and wires each menu item to one demonstration. Status-bar
 * text is the only place results are shown.
 */
public class Example
{
	/**
	 * Used three ways: as completion candidates for the fruit field, as the full result when the
	 * search asks for everything, and as the source when NameSearch is given a null list.
	 */
	private static final List<String> ITEMS = Arrays.asList("Apple", "Apricot", "Banana", "Cherry", "Grape", "Lemon");

	private JFrame m_frame = new JFrame("de.bramezo.gui example");
	private StatusBar m_status = new StatusBar("Ready");

	/**
	 * The look and feel and the theme are installed before any component exists. The window itself
	 * is built later on the event thread through invokeLater.
	 */
	public static void main(String[] args) throws Exception
	{
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		CustomMetalTheme.getInstance().installTheme();
		SwingUtilities.invokeLater(() -> new Example().show());
	}

	private void show()
	{
		PartitionedPanel form = new PartitionedPanel();
		form.add(new JLabel("Date"));
		form.add(new DateField());
		form.add(new JLabel("Time"));
		form.add(new TimeField());
		// The bounds 0 and 100 match the label added below, and the initial text "0" lies inside
		// them.
		ENumericField number = new ENumericField(10);
		number.setMinValue(0);
		number.setMaxValue(100);
		number.setDecimalPointNumber(2);
		number.setText("0");
		form.add(new JLabel("Number (0-100)"));
		form.add(number);
		ETextField text = new ETextField(10);
		text.setMaxLength(10);
		// Completion candidates are the same fruit names that the search uses.
		text.addKeyListener(new AutoCompleteKeyListener(ITEMS.toArray(new String[0])));
		form.add(new JLabel("Fruit"));
		form.add(text);

		JTable table = new JTable(new DefaultTableModel(new Object[][] { { "Apple", 3, "red" }, { "Banana", 7, "yellow" },
				{ "Cherry", 12, "red" }, { "Lemon", 5, "yellow" } }, new Object[] { "Name", "Count", "Colour" })
		{
			// Column 1 reports Integer, so the row sorter enabled below orders counts numerically
			// (3, 5, 7, 12). If it were compared as text, "12" would sort before "3".
			public Class<?> getColumnClass(int column)
			{
				return column == 1 ? Integer.class : String.class;
			}
		});
		table.setAutoCreateRowSorter(true);
		// Constructed only for its effect on the table under the key "example.table"; the
		// reference is not kept.
		new TableManager(table, "example.table", true);

		JMenu menu = new JMenu("Examples");
		menu.add(new ThemeManagerAction());
		// getUsername is read right after construction. DialogTest shows it is null after Cancel,
		// so the status can read "User: null".
		addItem(menu, "Login", e -> m_status.setText("User: " + new UserPasswordDialog(m_frame).getUsername()));
		addItem(menu, "Open file", e -> openFile());
		addItem(menu, "Search", e -> search());
		addItem(menu, "Log an error", e -> Log.getLogger(Example.class).error("Example error", new IllegalStateException("shown")));
		addItem(menu, "Log an ignored error", e -> Log.getLogger(Example.class).error("Quiet example error", null));
		// Runs on a new thread so that the sleeps in progress() do not block the event thread.
		addItem(menu, "Progress", e -> new Thread(this::progress).start());
		// Passes the absolute path of README.md in the working directory. The browser settings are
		// seeded further down in show, before any menu item can be chosen.
		addItem(menu, "Open README in browser", e -> UIApplicationHandler.execute(m_frame, "browser", new File("README.md").getAbsolutePath()));
		JMenuBar bar = new JMenuBar();
		bar.add(menu);

		// Added to the root logger, so Log.log reaches it from every class logger, including both
		// logging menu items.
		DialogLogObjectHandler handler = new DialogLogObjectHandler();
		// The quiet item's message begins with "Quiet", which this pattern matches; the other
		// item's message does not.
		handler.setParameter("ignoredMessagePattern", "^Quiet");
		Log.getRootLogger().addLogObjectListener(handler);
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		// Defaults are written only when the key is absent (getList returns null), so values
		// already stored in the file are kept. Each set call saves the file at once.
		if (config.getList("browser.executable.names") == null)
		{
			config.set("browser.executable.names", new String[] { "firefox", "chromium", "xdg-open" });
			config.set("browser.searchpath", new String[] { "/usr/bin", "/usr/local/bin" });
		}

		m_status.setWidth(StatusBar.MAX_WIDTH);
		m_frame.setJMenuBar(bar);
		m_frame.getContentPane().add(form, BorderLayout.NORTH);
		m_frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		m_frame.getContentPane().add(m_status, BorderLayout.SOUTH);
		m_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		m_frame.setSize(600, 450);
		m_frame.setVisible(true);
		StartupHelp.show(m_frame);
	}

	private void addItem(JMenu menu, String text, ActionListener listener)
	{
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(listener);
		menu.add(item);
	}

	private void openFile()
	{
		EFileDialog dialog = new EFileDialog(m_frame);
		dialog.show();
		m_status.setText("File: " + dialog.getSelectedFile());
	}

	private void search()
	{
		SearchPanel<String> panel = new SearchPanel<String>(new ItemModel());
		panel.setText("Search fruit");
		panel.addSearchExtension(new NameSearch());
		panel.createDialog(m_frame, "Search").setVisible(true);
		m_status.setText("Found: " + panel.getResults());
	}

	/**
	 * Start gives min 0 and max 20. Updates pass -1 and null, so by ProgressEvent's rule only the
	 * current value changes. Twenty 100 ms steps take about two seconds.
	 */
	private void progress()
	{
		ProgressDialog dialog = ProgressDialog.getDefaultInstance();
		dialog.started(new ProgressEvent("example", 0, 20, 0, "Working"));
		for (int i = 1; i <= 20; i++)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException ex)
			{
				// An interrupt stops the stepping, but finished below still reports 20.
				break;
			}
			dialog.update(new ProgressEvent("example", -1, -1, i, null));
		}
		dialog.finished(new ProgressEvent("example", -1, -1, 20, null));
	}

	/**
	 * The search's results shown in the selection dialog.
	 */
	static class ItemModel extends AbstractTableModel implements SelectionModel<String>
	{
		/**
		 * Starts empty, so the row count is 0 until setData is called.
		 */
		private List<String> m_data = new ArrayList<String>();

		/**
		 * Keeps the given list itself rather than a copy. A structure change makes listening
		 * tables re-read the columns as well as the rows.
		 */
		public void setData(List<String> data)
		{
			m_data = data;
			fireTableStructureChanged();
		}

		public int getRowCount()
		{
			return m_data.size();
		}

		public int getColumnCount()
		{
			return 1;
		}

		public String getColumnName(int column)
		{
			return "Name";
		}

		public Object getValueAt(int row, int column)
		{
			return m_data.get(row);
		}
	}

	/**
	 * Finds the items that contain the text typed into its field.
	 */
	static class NameSearch implements SearchExtension<String>
	{
		private JTextField m_field = new JTextField(12);

		public void addSearchUI(PartitionedPanel panel)
		{
			panel.add(new JLabel("Name contains"));
			panel.add(m_field);
		}

		/**
		 * With everything set, the given list and the field are ignored and a new copy of all
		 * ITEMS is returned. An empty field returns the given list unchanged, which may be null.
		 * Otherwise the match is case-insensitive and uses ITEMS when list is null: "ap" keeps
		 * Apple, Apricot and Grape.
		 */
		public List<String> search(List<String> list, boolean everything)
		{
			if (everything)
			{
				return new ArrayList<String>(ITEMS);
			}
			if (m_field.getText().isEmpty())
			{
				return list;
			}
			List<String> found = new ArrayList<String>();
			for (String item : list == null ? ITEMS : list)
			{
				if (item.toLowerCase().contains(m_field.getText().toLowerCase()))
				{
					found.add(item);
				}
			}
			return found;
		}
	}
}
