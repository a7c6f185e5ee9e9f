package de.bramezo.gui.dnd;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDropEvent;
import java.util.List;

/**
 * Makes a component a drop target.
 * One component can implement either one or both of DragComponent and DropComponent.
 * The Class DropTargetAdapter gives the needed functionality for drop.
 */
public interface DropComponent {
	boolean isDropOK(List flavors, Point location);

	void move(DropTargetDropEvent e, DataFlavor flavor, Object data);

	void copy(DropTargetDropEvent e, DataFlavor flavor, Object data);

	/**
	 * Returns one or more of:DnDConstants.ACTION_NONE;
	 * DnDConstants.ACTION_COPY; DnDConstants.ACTION_MOVE;
	 * DnDConstants.ACTION_LINK; DnDConstants.ACTION_COPY_OR_MOVE; or OR (|)
	 * together
	 */
	int getDropActions();

	/**
	 * Method to determine which flavors are accepted for a given set of
	 * supported flavors.
	 */
	List getAcceptedDropFlavors(List supportedFlavors);
}
