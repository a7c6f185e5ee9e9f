/*
 * Drag-source contract: DragGestureAdapter asks it whether to start, for its component, actions,
 * data and listener, and DragSourceAdapter forwards the drop end to it.
 */
package de.bramezo.gui.dnd;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceListener;

public interface DragComponent
{
    boolean isStartDragOK(DragGestureEvent e);
    
    DragSourceListener getDragSourceListener();
    
    Transferable getTransferable();
    
    int getDragActions();
    
    Component getComponent();
    
    public void dragDropEnd(DragSourceDropEvent e);
}
