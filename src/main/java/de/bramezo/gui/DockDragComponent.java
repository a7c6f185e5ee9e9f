/*
 * Lets a dockable tab be dragged as a move operation, and every gesture is accepted. The
 * transferable pairs the dragged component with the tab title, read from the DockableTabButton
 * that is either comp itself or its parent.
 */
package de.bramezo.gui;

import de.bramezo.gui.dnd.DragComponent;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JComponent;

class DockDragComponent implements DragComponent
{
	Component comp;
	Component draggedComponent;
	
	public DockDragComponent(Component c, Component draggedComponent)
	{
		super();
		this.comp = c;
		this.draggedComponent = draggedComponent;
	}

	@Override
	public boolean isStartDragOK(DragGestureEvent e)
	{
		return true;
	}

	@Override
	public DragSourceListener getDragSourceListener()
	{
		return null;
	}

	@Override
	public Transferable getTransferable()
	{
		String text = "";
		// If neither comp nor its parent is a DockableTabButton, the cast below throws
		// ClassCastException.
		if(comp.getParent() instanceof DockableTabButton)
		{
			text = ((DockableTabButton)comp.getParent()).getText();
		}
		else
		{
			text = ((DockableTabButton)comp).getText();
		}
		// draggedComponent must be a JComponent, or this cast fails.
		return new ComponentTransferable((JComponent) draggedComponent, text);
	}

	@Override
	public int getDragActions()
	{
		return DnDConstants.ACTION_MOVE;
	}

	@Override
	public Component getComponent()
	{
		return comp;
	}

	@Override
	public void dragDropEnd(DragSourceDropEvent e)
	{
		e.getDropSuccess();
	}
}
