/*
 * Shows a list in which clicking an entry toggles a checked state instead of keeping a selection.
 * Checked entries are held in a separate list; the selection listener moves a clicked entry into
 * or out of it and then clears the selection. CheckboxListRenderer asks isObjectSelected to draw
 * each box. getSelectedValuesList returns this checked list as a read-only view, not the JList
 * selection.
 */
package de.bramezo.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CheckBoxList<T> 
	extends JList<T>
{
	private List<T> selected = new ArrayList<T>();
	public CheckBoxList()
	{
		setCellRenderer(new CheckboxListRenderer<T>());
		addListSelectionListener(new SelectedListener());
	}
	
	public boolean isObjectSelected(T t)
	{
		// Uses equals, so equal but distinct objects share one checked state.
		return selected.contains(t);
	}
	
	public void setData(List<T> data)
	{
		// Checked state is kept apart from the model, so replacing the data leaves earlier checks
		// in place.
		CheckBoxListModel model = new CheckBoxListModel(data);
		this.setModel(model);
	}
	
	class CheckBoxListModel
		extends AbstractListModel<T>
	{
		List<T> data;
		public CheckBoxListModel(List<T>data)
		{
			this.data = data;
		}
		
		public int getSize()
		{
			return data.size();
		}
		
		public T getElementAt(int index)
		{
			return data.get(index);
		}

	}
	
	public void addSelectedValue(T hi)
	{
		// Adds without checking for duplicates; a toggle removes one copy at a time, so the box
		// stays checked while another copy remains.
		selected.add(hi);
		repaint();
	}
	
	@Override
	public List<T> getSelectedValuesList()
	{
		return Collections.unmodifiableList(selected);
	}

	
	/**
	 * Toggles the checked state of the selected entry once the selection has settled, then clears
	 * the selection, so that the next click on the same entry toggles it again.
	 */
	class SelectedListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting() && !isSelectionEmpty()) {
				// super.getSelectedValue reads the real JList selection; the clearSelection call
				// below fires this listener again, and the empty-selection test stops that second
				// call.
				T v = CheckBoxList.super.getSelectedValue();
				if (selected.contains(v))
					selected.remove(v);
				else
					selected.add(v);
				clearSelection();
			}
		}
	}
	
	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		CheckBoxList<String> li = new CheckBoxList<String>();
		f.getContentPane().add(li);
		List<String> data = new ArrayList<String>();
		data.add("AA");
		data.add("BB");
		data.add("CC");
		li.setData(data);
		f.setSize(400, 300);
		f.show();
	}
}
