/*
 * Static helpers that build commonly used Swing borders, panels, layout constraints and buttons
 * with preset spacing.
 */
package de.bramezo.gui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Static class for creating GUI fast
 *
 */
public class UIFactory {

	/**
	 * NOT IMPLEMENTED
	 * Defines the layout position for createGridBagConstraints().
	 */
	public static final int LAYOUT_POSITION = 0;
	
	public static Border createTitledBorder(String title, int t, int l, int b, int r)
	{
		// The titled border is the outer one, and the empty border adds t, l, b and r pixels of
		// padding inside the title frame.
		Border b1 = BorderFactory.createTitledBorder(title);
		Border b2 = BorderFactory.createEmptyBorder(t, l, b, r);
		Border border = BorderFactory.createCompoundBorder(b1, b2);
		return border;
	}

	public static JPanel createTitledPanel(String title, int t, int l, int b, int r)
	{
		JPanel panel = new JPanel();
		panel.setBorder(createTitledBorder(title, t, l, b, r));
		return panel;
	}
	
	public static GridBagConstraints createGridBagConstraints()
	{
		// Starts at cell 0,0 and fills horizontally, with 3 pixels of inset left and right and 2
		// at top and bottom; callers move gridx and gridy themselves.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets.left = 3;
		gbc.insets.top = 2;
		gbc.insets.bottom = 2;
		gbc.insets.right = 3;
		return gbc;
	}
	
	public static JComponent boxComponents(JComponent... components)
	{
		Box box = Box.createHorizontalBox();
		// Components are placed left to right in argument order; with no arguments the box stays
		// empty.
		for(JComponent comp : components)
			box.add(comp);
		return box;
	}
	
	public static JButton createIconOnlyButton(Icon icon, String actionCommand)
	{
		JButton bt = createIconOnlyButton(icon);
		bt.setActionCommand(actionCommand);
		return bt;
	}
	
	public static JButton createIconOnlyButton(Icon icon)
	{
		JButton button = new JButton();
		// No border and a zero margin leave only the icon visible and clickable.
		button.setBorder(null);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setIcon(icon);
		return button;
	}
}
