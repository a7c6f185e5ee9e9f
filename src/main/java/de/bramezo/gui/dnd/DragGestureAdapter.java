/*
 * Starts drags from a DragComponent: the constructor registers this adapter as gesture listener on
 * the default DragSource, so nobody need keep a reference, and each gesture drags only if the
 * component agrees.
 */
package de.bramezo.gui.dnd;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;

public class DragGestureAdapter implements DragGestureListener {
	private DragComponent m_dragComponent;

	private DragSource m_dragSource = DragSource.getDefaultDragSource();

	public DragGestureAdapter(DragComponent comp) {
		m_dragComponent = comp;
		m_dragSource.createDefaultDragGestureRecognizer(comp.getComponent(), comp.getDragActions(), this);
	}

	@Override
	public void dragGestureRecognized(DragGestureEvent e) {
		if (m_dragComponent.isStartDragOK(e)) {
			Transferable transfer = m_dragComponent.getTransferable();
			DragSourceListener sl = m_dragComponent.getDragSourceListener();
			// Without a listener of its own the component gets DragSourceAdapter, which still
			// forwards dragDropEnd back to it.
			if (sl == null)
				sl = new DragSourceAdapter(m_dragComponent);
			e.startDrag(DragSource.DefaultCopyNoDrop, transfer, sl);
		}
	}
}
