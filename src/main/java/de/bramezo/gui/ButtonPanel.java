/*
 * Lays out a row or column of equally sized labelled buttons, lets callers find them by position
 * or label, and attaches one action listener to all of them.
 */
package de.bramezo.gui;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ButtonPanel extends JPanel
implements SwingConstants
{
	private int m_orientation = HORIZONTAL;
	
	public ButtonPanel(String[] buttons, int orientation)
	{
		// GridLayout takes rows first, and a zero count lets that dimension grow: horizontal gives
		// one row of any width, anything else gives one column.
		int x = orientation == HORIZONTAL ? 0 : 1;
		int y = orientation == HORIZONTAL ? 1 : 0;
		setLayout(new GridLayout(y, x, 5, 5));
		for (int i = 0; i < buttons.length; i++)
		{
			addButton(buttons[i]);
		}
	}
	
	public JButton addButton(String name)
	{
		JButton bt = new JButton(name);
		add(bt);
		return bt;
	}
	
	public JButton getButton(int index)
	{
		JButton button = null;
		// An index out of range returns null rather than throwing.
		if (index >= 0 && index < getComponentCount())
			button = (JButton)getComponent(index);
		return button;
	}

	public AbstractButton getButton(String button)
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			// The cast assumes every child is a JButton, which holds while children are added only
			// through addButton.
			JButton bt = (JButton)getComponent(i);
			if (bt.getText().equals(button))
				return bt;
		}
		return null;
	}
	
	public void addActionListener(ActionListener l)
	{
		// Only buttons present at the time of the call get the listener; buttons added later with
		// addButton do not.
		for (int i = 0; i < getComponentCount(); i++)
		{
			JButton bt = (JButton)getComponent(i);
			bt.addActionListener(l);
		}
	}
	
	public void removeActionListener(ActionListener l)
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			JButton bt = (JButton)getComponent(i);
			bt.removeActionListener(l);
		}
	}

}
