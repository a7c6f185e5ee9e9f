/*
 * Checks that a table manager saves sort order, column order, column widths and the selected row
 * under a key prefix and restores them for a table built on the next start. It also checks that
 * Ctrl+Alt+T removes every saved entry under that prefix from the configuration file.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.clearConfiguration;
import static de.bramezo.gui.GuiSupport.nextStart;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileReader;
import java.io.Reader;
import java.util.List;
import java.util.Properties;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableManagerTest
{
	private static JTable table()
	{
		JTable table = new JTable(new DefaultTableModel(new Object[][] { { "a", 3, "x" }, { "b", 1, "y" }, { "c", 2, "z" } },
				new Object[] { "Name", "Count", "Code" }));
		table.setAutoCreateRowSorter(true);
		return table;
	}

	@Test
	void sortColumnsWidthsAndSelectionComeBackOnTheNextStartUntilCtrlAltT() throws Exception
	{
		clearConfiguration();
		JTable table = table();
		new TableManager(table, "orders", true);
		assertEquals(-1, table.getSelectedRow());
		table.getRowSorter().toggleSortOrder(1);
		// Two toggles give descending order on Count (3, 2, 1), so rows read a, c, b, and view row
		// 2 selected below is "b".
		table.getRowSorter().toggleSortOrder(1);
		// Moving Name to the end leaves the view order Count, Code, Name, which the restored table
		// is checked against.
		table.moveColumn(0, 2);
		table.getColumnModel().getColumn(0).setPreferredWidth(140);
		table.setRowSelectionInterval(2, 2);

		JTable next = table();
		Object manager = nextStart(TableManager.class).getConstructor(JTable.class, String.class, boolean.class).newInstance(next, "orders", true);
		assertEquals(List.of(new RowSorter.SortKey(1, SortOrder.DESCENDING)), next.getRowSorter().getSortKeys());
		assertEquals(1, next.convertColumnIndexToModel(0));
		assertEquals(0, next.convertColumnIndexToModel(2));
		assertEquals(140, next.getColumnModel().getColumn(0).getPreferredWidth());
		assertEquals(2, next.getSelectedRow());
		JTable fewerColumns = new JTable(new DefaultTableModel(new Object[][] { { "a", 3 } }, new Object[] { "Name", "Count" }));
		// Only the column order key is reused on a table with fewer columns; Count should still
		// come first.
		new TableColumnManager(fewerColumns, "orders.columnOrder", null);
		assertEquals(1, fewerColumns.convertColumnIndexToModel(0));

		((KeyListener) manager).keyReleased(new KeyEvent(next, KeyEvent.KEY_RELEASED, 0,
				KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_T, 't'));
		Properties saved = new Properties();
		try (Reader in = new FileReader("config/de.bramezo.gui.properties"))
		{
			saved.load(in);
		}
		assertTrue(saved.keySet().stream().noneMatch(key -> ((String) key).startsWith("orders")), saved.toString());
		// A manager created with false should allow resetSortAndOrder without error.
		new TableManager(table(), "plain", false).resetSortAndOrder();
	}
}
