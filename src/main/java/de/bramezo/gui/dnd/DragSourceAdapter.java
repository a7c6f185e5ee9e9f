/*
 * Default drag-source listener: it picks the drag cursor from the current drop action on enter,
 * over and action change, shows a no-drop cursor on exit, and passes the drop end back to the
 * DragComponent.
 */
package de.bramezo.gui.dnd;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class DragSourceAdapter implements DragSourceListener {
	private DragComponent m_dragComponent;

	public DragSourceAdapter(DragComponent comp) {
		this.m_dragComponent = comp;
	}

	@Override
	public void dropActionChanged(DragSourceDragEvent e) {
		setCursor(e);
	}

	@Override
	public void dragOver(DragSourceDragEvent e) {
		setCursor(e);
	}

	@Override
	public void dragExit(DragSourceEvent e) {
		DragSourceContext context = e.getDragSourceContext();
		context.setCursor(DragSource.DefaultMoveNoDrop);
	}

	@Override
	public void dragEnter(DragSourceDragEvent e) {
		setCursor(e);
	}

	/**
	 * The user's drop action wins over the target's actions, and copy wins over move when both
	 * bits are set; e.g. ACTION_COPY_OR_MOVE (3) gives the copy cursor. With neither bit in either
	 * mask the cursor shows no drop.
	 */
	private void setCursor(DragSourceDragEvent e) {
		DragSourceContext context = e.getDragSourceContext();
		int action = e.getDropAction();
		if ((action & DnDConstants.ACTION_COPY) != 0) {
			context.setCursor(DragSource.DefaultCopyDrop);
		} else if ((action & DnDConstants.ACTION_MOVE) != 0) {
			context.setCursor(DragSource.DefaultMoveDrop);
		} else {
			int actions = e.getTargetActions();
			if ((actions & DnDConstants.ACTION_COPY) != 0) {
				context.setCursor(DragSource.DefaultCopyDrop);
			} else if ((actions & DnDConstants.ACTION_MOVE) != 0) {
				context.setCursor(DragSource.DefaultMoveDrop);
			} else {
				context.setCursor(DragSource.DefaultCopyNoDrop);
			}
		}
	}

	@Override
	public void dragDropEnd(DragSourceDropEvent e) {
		m_dragComponent.dragDropEnd(e);
	}
}
