/*
 * A split pane for docking, with a thin 4-pixel divider and side-by-side layout by default.
 */
package de.bramezo.gui;

import java.awt.Component;

import javax.swing.JSplitPane;

public class DockSplitPane extends JSplitPane
{
	public DockSplitPane(int newOrientation)
	{
		super(newOrientation);
		setDividerSize(4);
	}
	
	public DockSplitPane()
	{
		this(HORIZONTAL_SPLIT);
	}
	
	public boolean isLeftComponent(Component comp)
	{
		// This is a reference comparison, so a null comp counts as a match when that side is
		// empty.
		if(comp == getLeftComponent())
			return true;
		return false;
	}
	
	public boolean isRightComponent(Component comp)
	{
		if(comp == getRightComponent())
			return true;
		return false;
	}
}
