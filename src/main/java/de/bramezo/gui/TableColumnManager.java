/*
 * Persists a JTable's column order and preferred column widths in the "de.bramezo.gui"
 * configuration and restores them. The constructor restores the order, then the widths, and only
 * then registers as a column model listener, so the restoring moves are not saved back. From then
 * on, every column move rewrites the order and every margin change rewrites the sizes. Sizes are
 * stored per screen resolution, with the plain size key read as a fallback. A null key disables
 * its half.
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

public class TableColumnManager implements TableColumnModelListener
{
	private JTable table;
	private String orderConfigKey;
	private String sizeConfigKey;
	/**
	 * Suffix such as ".resolution.1920x1080" appended to the size key; it stays empty when there
	 * is no default screen device.
	 */
	private String sizeConfigResolution = "";
	
	/**
	 * Manage the column order and column sizes of a table 
	 * @param table 
	 * @param orderOptionsKey options key for column order
	 * @param sizeOptionsKey options key for column sizes
	 */
	public TableColumnManager(JTable table, String orderOptionsKey, String sizeOptionsKey) {
		this.table = table;
		orderConfigKey = orderOptionsKey;
		sizeConfigKey = sizeOptionsKey;
		
		// columns sizes are depending on the client resolution
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice(); 
		if(device != null) {
			Rectangle bounds = device.getDefaultConfiguration().getBounds();
			sizeConfigResolution = ".resolution."+bounds.width+"x"+bounds.height;
		}
		
		recreateColumnOrder();
		recreateColumnSizes();
		table.getColumnModel().addColumnModelListener(this);
	}

	/**
	 * restore the column size from the saved config value 
	 */
	private void recreateColumnSizes()
	{
		if(sizeConfigKey == null) return;
		
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		String ssizes = config.getString(sizeConfigKey+sizeConfigResolution);
		// saveColumnSizes writes only the suffixed key, so the plain key is read only if it was
		// set by other means.
		if(ssizes == null) {
			// resolution independent
			ssizes = config.getString(sizeConfigKey);
		}
		if(ssizes == null) return;
		
		// The value is stored as modelIndex;width pairs, for example "0;120;1;80". Widths are
		// mapped through the current view index, and columns no longer in the view (index -1) are
		// skipped.
		String[] sizes = ssizes.split(";");
		for(int i=0;i<sizes.length;i+=2) {
			int modelIndex = Integer.parseInt(sizes[i]);
			int viewIndex = table.convertColumnIndexToView(modelIndex);
			int prefSize = Integer.parseInt(sizes[i+1]);
			if(viewIndex >= 0) {
				table.getColumnModel().getColumn(viewIndex).setPreferredWidth(prefSize);
			}
		}
	}

	/**
	 * restore the column order from the saved config value 
	 */
	private void recreateColumnOrder()
	{
		if(orderConfigKey == null) return;
		
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		String sorder = config.getString(orderConfigKey);
		if(sorder == null) return;
		
		// The value is stored as viewIndex;modelIndex pairs in ascending view order. Each move
		// therefore places a column at its final spot without shifting positions fixed earlier.
		// Example: "0;2;1;0;2;1" on view [0,1,2] moves model 2 to front, giving [2,0,1], and the
		// next two moves are no-ops.
		String[] order = sorder.split(";");
		for(int i=0;i<order.length;i+=2) {
			int viewIndex = Integer.parseInt(order[i]);
			int modelIndex = Integer.parseInt(order[i+1]);
			int currentViewIndex = table.convertColumnIndexToView(modelIndex);
			if(currentViewIndex >= 0 && viewIndex < table.getColumnCount()) {
				table.moveColumn(currentViewIndex, viewIndex);
			}
		}
	}
	
	/**
	 * save the current column sizes
	 */
	private void saveColumnSizes() {
		if(sizeConfigKey == null) return;
		
		int count = table.getColumnModel().getColumnCount();
		StringBuilder sb = new StringBuilder();
		for(int viewIndex = 0; viewIndex<count; viewIndex++) {
			if(viewIndex>0) {
				sb.append(";");
			}
			// Widths are stored by model index so they stay correct after columns are reordered.
			int modelIndex = table.convertColumnIndexToModel(viewIndex);
			int prefSize = table.getColumnModel().getColumn(viewIndex).getPreferredWidth();
			sb.append(modelIndex);
			sb.append(";");
			sb.append(prefSize);
		}
		
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		config.setString(sizeConfigKey+sizeConfigResolution, sb.toString());
	}

	/**
	 * save the current column order
	 */
	private void saveColumnOrder() {
		if(orderConfigKey == null) return;
		
		int count = table.getColumnModel().getColumnCount();
		StringBuilder sb = new StringBuilder();
		for(int viewIndex = 0; viewIndex<count; viewIndex++) {
			if(viewIndex>0) {
				sb.append(";");
			}
			int modelIndex = table.convertColumnIndexToModel(viewIndex);
			sb.append(viewIndex);
			sb.append(";");
			sb.append(modelIndex);
		}
		
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		config.setString(orderConfigKey, sb.toString());
	}
	
	@Override
	public void columnAdded(TableColumnModelEvent e)
	{
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e)
	{
	}

	@Override
	public void columnMoved(TableColumnModelEvent e)
	{
		saveColumnOrder();
	}

	@Override
	public void columnMarginChanged(ChangeEvent e)
	{
		// Fires whenever a column width changes, so every resize step rewrites all sizes.
		saveColumnSizes();
		
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e)
	{
	}
	
	/**
	 * Only unregisters the listener; saved values stay.
	 */
	public void dispose() {
		table.getColumnModel().removeColumnModelListener(this);
	}

	/**
	 * Clears the stored values, both resolution-specific and plain size keys. The table's current
	 * layout is not changed until a manager is created again.
	 */
	public void resetColumns()
	{
		Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
		config.setString(sizeConfigKey, null);
		config.setString(sizeConfigKey+sizeConfigResolution, null);
		config.setString(orderConfigKey, null);
	}

}
