/*
 * A modal dialog that shows any TableModel in a sortable table and lets the user pick rows with
 * OK, a double click, or leave with Cancel. OK closes the dialog only if a row is selected or
 * allowNonSelection is set, and only then is closedWithOK set. After closing, the getters read the
 * selection the table still holds and turn view indices into model indices, because the row sorter
 * may have reordered the rows. The table is passed to a TableManager under a key built from the
 * column names.
 */
package de.bramezo.gui.selection;

import de.bramezo.gui.Localize;
import de.bramezo.gui.TableManager;
import de.bramezo.gui.TitledPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class SelectionDialog<T> extends JDialog implements ActionListener
{
	private JPanel content;
	private JButton ok;
	private JButton cancel;
	private JPanel buttons;
	private TitledPanel tpanel;
	private JTable table;
	private boolean closedWithOK;
	private boolean allowNonSelection;

	public SelectionDialog(Window owner, TableModel model)
	{
		super(owner);
		setModal(true);
		init(model);
	}
	
	private void init(TableModel model) 
	{
		setTitle(Localize.getString("SelectionDialog.title.text"));
		// Must come before setModel, because createViews creates the table.
		createViews();
		table.setModel(model);
		// Columns "Name" and "Age" give "SelectionDialog.Name,Age,", so dialogs with the same
		// columns share one key.
		String configKey = "SelectionDialog.";
		for(int i = 0; i < model.getColumnCount(); i++)
		{
			configKey += model.getColumnName(i) + ",";
		}
		new TableManager(table, configKey, false);
		// Packed before it is placed, so centring uses the final size.
		pack();
		addListeners();
		setLocationRelativeTo(getOwner());
	}
	public void setText(String text)
	{
		tpanel.setText(text);
	}
	public void setCellRenderer(Class<?> columnClass, TableCellRenderer renderer)
	{
		// JTable uses this for columns whose model class is this class, or a subclass of it that
		// has no entry of its own.
		table.setDefaultRenderer(columnClass, renderer);
	}
	private void addListeners() 
	{
		ok.addActionListener(this);
		cancel.addActionListener(this);
	}
	public void addButton(AbstractButton bt, int index)
	{
		// The index is a position among the buttons, so 0 puts the button before OK.
		buttons.add(bt, index);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		Object o = e.getSource();
		if(o == ok)
		{
			ok();
		}
		else if(o == cancel)
		{
			// Leaves closedWithOK false, so both getters report that nothing was selected.
			dispose();
		}
	}
	private void ok() 
	{
		int[] rows = table.getSelectedRows();
		// Otherwise OK does nothing and the dialog stays open.
		if(rows.length > 0 || allowNonSelection)
		{
			closedWithOK = true;
			dispose();
		}
	}
	/**
	 * 
	 * @return the currently selected rows or empty if cancel was clicked. Returned values are translated to model (not view)
	 */
	public int[] getSelectedRows()
	{
		// The dialog is disposed by now, but the table still holds its selection.
		if(isClosedWithOK())
		{
			int[] rows = table.getSelectedRows();
			for(int i = 0; i < rows.length; i++)
				rows[i] = table.convertRowIndexToModel(rows[i]);
			return rows;
		}
		return new int[0];
	}
	/**
	 * 
	 * @return the currently selected row or -1 if cancel was clicked. Returned values are translated to model (not view)
	 */
	public int getSelectedRow()
	{
		int row = -1;
		if(isClosedWithOK())
		{
			int[] rows = table.getSelectedRows();
			// Takes the first selected row in view order.
			if(rows.length > 0)
				row = table.convertRowIndexToModel(rows[0]);
		}
		return row;
	}
	public void setSingleSelection(boolean singleSelection) 
	{
		table.setSelectionMode(singleSelection ? 
				ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}
	
	private void createViews()
	{
		content = new JPanel();
		tpanel = new TitledPanel(Localize.getString("SelectionDialog.message.text"));
		tpanel.setComponent(content);
		getContentPane().add(tpanel);
		content.setLayout(new BorderLayout());
		
		buttons = new JPanel();
		buttons.setLayout(new GridLayout(1, 0, 5, 5));
		ok = new JButton();
		ok.setText(Localize.getString("OK.text"));
		getRootPane().setDefaultButton(ok);
		buttons.add(ok);
		cancel = new JButton();
		cancel.setText(Localize.getString("CANCEL.text"));
		
		buttons.add(cancel);
		content.add(buttons, BorderLayout.SOUTH);

		table = new JTable();
		// Clicking a header sorts the view, which is why every returned index is converted.
		table.setAutoCreateRowSorter(true);
		JScrollPane spane = new JScrollPane(table);
		content.add(spane, BorderLayout.CENTER);
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttons.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		
		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				super.mouseClicked(e);
				// A double click acts like OK on the row the click selected.
				if(e.getClickCount() > 1)
				{
					ok();
				}
			}
		});
	}
	public boolean isClosedWithOK() 
	{
		return closedWithOK;
	}
	public boolean isAllowNonSelection()
	{
		return allowNonSelection;
	}
	/**
	 * Must be set before the user presses OK to have any effect.
	 */
	public void setAllowNonSelection(boolean allowNonSelection)
	{
		this.allowNonSelection = allowNonSelection;
	}
}
