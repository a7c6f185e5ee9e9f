/*
 * Saves the table's row sorter keys to the "de.bramezo.gui" configuration whenever the sort order
 * changes and reapplies them on construction. The format is column;code pairs, with A for
 * ascending, D for descending and U for unsorted; for example, "2;A;0;D" sorts by column 2
 * ascending, then column 0 descending. The table must already have a RowSorter, because
 * getRowSorter() is used without a check.
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;
import de.bramezo.log.Log;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

public class TableRowSortManager implements RowSorterListener
{
	private static final Log LOG = Log.getLogger(TableRowSortManager.class);
	private JTable table;
	private String key;

	public TableRowSortManager(JTable table, String configKey)
	{
		this.table = table;
		key = configKey;
		// Keys are restored before the listener is added, so the restore itself is not written
		// back.
		recreateSorting();
		table.getRowSorter().addRowSorterListener(this);
	}

	private void recreateSorting()
	{
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		String str = config.getString(key);
		if(str != null) { 
			String[] skeys = str.split(";");
			List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
			for(int i=0;i<skeys.length;i+=2) {
				try {
					String tmp = skeys[i];
					// An empty column entry falls back to column 0.
					int col = 0;
					if(tmp != null && tmp.length() > 0) col = Integer.parseInt(tmp);
					tmp = skeys[i+1];
					// Any code other than A or D, including U, becomes UNSORTED.
					SortOrder order = SortOrder.UNSORTED;
					if("A".equals(tmp)) {
						order = SortOrder.ASCENDING;
					}
					else if("D".equals(tmp)) {
						order = SortOrder.DESCENDING;
					}
					RowSorter.SortKey key = new RowSorter.SortKey(col, order);
					keys.add(key);
				}
				catch(Exception ex) {
					LOG.warn("", ex);
				}
			}
			table.getRowSorter().setSortKeys(keys);
		}
	}

	@Override
	public void sorterChanged(RowSorterEvent e)
	{
		// Only explicit sort order changes are saved; SORTED events after data changes are
		// ignored.
		if(e.getType().equals(RowSorterEvent.Type.SORT_ORDER_CHANGED)) {
			List<? extends RowSorter.SortKey> keys = table.getRowSorter().getSortKeys();
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<keys.size();i++) {
				if(i > 0) {
					sb.append(";");
				}
				RowSorter.SortKey key = keys.get(i);
				SortOrder so = key.getSortOrder();
				sb.append(key.getColumn());
				sb.append(";");
				if(so == SortOrder.ASCENDING) {
					sb.append("A");
				}
				else if(so == SortOrder.DESCENDING) {
					sb.append("D");
				}
				else if(so == SortOrder.UNSORTED) {
					sb.append("U");
				}
				
			}
			Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
			// Outside the loop, key again refers to the String field, not the loop's SortKey.
			config.setString(key, sb.toString());
		}
	}

	public void dispose()
	{
		table.getRowSorter().removeRowSorterListener(this);
	}

	public void resetSorting()
	{
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		// Clears only the stored keys; the current sorting stays until the manager is created
		// again.
		config.setString(key, null);
	}

}
