/*
 * Renders one cell for either a list or a table as a panel with a DefaultListCellRenderer label in
 * the centre and, while a selection list is set, a checkbox on the west. Each render call first
 * runs setupRenderer, which takes colours from the label's own list rendering and ticks the
 * checkbox when the value is in the selection list. It then fills the label with the subclass's
 * toString text. The repaint and revalidate overrides do nothing, since the panel is only stamped
 * onto cells.
 */
package de.bramezo.gui.renderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractMultiRenderer<T> extends JPanel implements ListCellRenderer<T>, TableCellRenderer, StringRenderer<T>
{
	private DefaultListCellRenderer label;
	private JCheckBox selected;
	private List<T> selectedElements = null;
	/**
	 * Shared by all instances so the label can always take list selection colours, even when the
	 * caller is a table.
	 */
	private static JList list = new JList<>();
	
	public AbstractMultiRenderer()
	{
		label = new DefaultListCellRenderer();
		setLayout(new BorderLayout());
		add(label, BorderLayout.CENTER);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		
		// The cast is unchecked, so a value of another type fails only once the subclass's
		// toString uses it.
		setupRenderer(table, (T)value, row, isSelected, hasFocus);
		setText((T)value);
		return this;
	}
	protected void setText(T value)
	{
		label.setText(toString(value));
	}
	@Override
	public Component getListCellRendererComponent(JList<? extends T> list, T value, int index,
			boolean isSelected, boolean cellHasFocus) 
	{
		setupRenderer(list, value, index, isSelected, cellHasFocus);
		setText(value);
		return this;
	}
	protected void setupRenderer(JComponent comp, T value, int row, boolean isSelected, boolean hasFocus) 
	{
		// Run first so the label's colours are set before the checks below change them.
		label.getListCellRendererComponent(AbstractMultiRenderer.list, value, row, isSelected, hasFocus);
		if(selected != null)
		{
			// Non-null here because setSelectedElements sets the list and the checkbox together.
			selected.setSelected(selectedElements.contains(value));
			selected.setBackground(comp.getBackground());
		}
		// Unselected cells take the background of the table or list instead of the label's
		// default.
		if(!isSelected)
		{
			label.setBackground(comp.getBackground());
		}
	}
	@Override
	public void repaint(int x, int y, int width, int height) {}
	@Override
	public void repaint(long tm, int x, int y, int width, int height) {}
	@Override
	public void revalidate() {}
	public List<T> getSelectedElements() {
		return selectedElements;
	}
	/**
	 * A non-null list adds a fresh checkbox; null removes it again.
	 */
	public void setSelectedElements(List<T> selectedElements) 
	{
		this.selectedElements = selectedElements;
		if(selectedElements != null)
		{
			selected = new JCheckBox();
			add(selected, BorderLayout.WEST);
		}
		else
		{
			remove(selected);
			selected = null;
		}
	}
	
}
