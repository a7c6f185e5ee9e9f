/*
 * Bundles persistence for one JTable under keys derived from one prefix in the "de.bramezo.gui"
 * configuration. Row sorting goes through TableRowSortManager, column order and widths through
 * TableColumnManager, and the selected row is saved optionally. Pressing Ctrl+Alt+T on the table
 * clears all saved values, and dispose detaches every listener the helpers registered.
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TableManager implements ListSelectionListener, KeyListener
{
	private TableRowSortManager rowSortManager;
	private TableColumnManager columnManager;
	private JTable table;
	private String rowSelectionConfigKey;

	public TableManager(final JTable table, final String optionsKeyPrefix, boolean saveSelectedRow)
	{
		this.table = table;
		table.addKeyListener(this);
		// With prefix "orders" the keys are "orders.rowSorter", "orders.columnOrder",
		// "orders.columnSizes" and "orders.selectedRow".
		rowSortManager = new TableRowSortManager(table, optionsKeyPrefix+".rowSorter");
		columnManager = new TableColumnManager(table, optionsKeyPrefix+".columnOrder", optionsKeyPrefix+".columnSizes");
		if(saveSelectedRow) {
			rowSelectionConfigKey = optionsKeyPrefix+".selectedRow";
			Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
			int row = config.getInt(rowSelectionConfigKey);
			// The saved row is restored only when it is below the current row count, and it is
			// scrolled into view. The selection listener is added afterwards so the restore is not
			// saved back.
			if(row < table.getRowCount()) {
				table.getSelectionModel().setSelectionInterval(row, row);
				Rectangle rect = table.getCellRect(row, -1, true);
				table.scrollRectToVisible(rect);
			}
			table.getSelectionModel().addListSelectionListener(this);
		}
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		// Saves only once the selection settles; with no selection, getSelectedRow gives -1, and
		// that is stored.
		if(!e.getValueIsAdjusting()) {
			int row = table.getSelectedRow();
			Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
			config.setString(rowSelectionConfigKey, ""+row);
		}
	}

	public void dispose()
	{
		rowSortManager.dispose();
		columnManager.dispose();		
		table.getSelectionModel().removeListSelectionListener(this);
		table.removeKeyListener(this);
	}

	public void resetSortAndOrder()
	{
		rowSortManager.resetSorting();
		// Only stored values are cleared; the table's current sorting, columns and selection stay
		// as they are.
		columnManager.resetColumns();
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		config.setString(rowSelectionConfigKey, null);
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		// Ctrl+Alt+T resets sorting, column order and selection
		if(e.isAltDown() && e.isControlDown() & e.getKeyCode() == KeyEvent.VK_T) {
			resetSortAndOrder();
		}
	}
}
