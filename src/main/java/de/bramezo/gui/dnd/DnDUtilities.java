package de.bramezo.gui.dnd;

/**
 * Utility class to initialize dnd.
 * @see de.bramezo.gui.dnd.DragComponent
 * @see de.bramezo.gui.dnd.DropComponent
 */
public class DnDUtilities
{
    /**
     * Initialize a component for Drag and Drop functionality. The parameter c should either
     * implement DragComponent, DropComponent or both, otherwise nothing will be done.
     */
    public static void init(Object c)
    {
        if(c instanceof DragComponent)
            new DragGestureAdapter((DragComponent)c);
        if(c instanceof DropComponent)
            new DropTargetAdapter((DropComponent)c);
    }
}
