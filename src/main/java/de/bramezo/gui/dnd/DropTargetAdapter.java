/*
 * Receives drops for a DropComponent, which must also be a Component, through an active DropTarget
 * set up by the constructor. Drag events and drop both resolve the handling component by walking
 * out from the registered one through its parents; drags are rejected when none fits, and drop
 * then picks a flavor and an action and hands the data to copy or move.
 */
package de.bramezo.gui.dnd;

import de.bramezo.log.Log;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

import javax.swing.SwingUtilities;

public class DropTargetAdapter implements DropTargetListener {
	protected DropComponent dropComponent;

	/**
	 * Last component resolved by a drag event, repainted on exit; null when the last event found
	 * none.
	 */
	protected DropComponent oldDropComponent;

	public DropTargetAdapter(DropComponent comp) {
		dropComponent = comp;
		new DropTarget((Component) comp, comp.getDropActions(), this, true);
	}

	@Override
	public void dragEnter(DropTargetDragEvent e) {

		oldDropComponent = getDeepestDropComponent(e);
		if (oldDropComponent == null) {
			e.rejectDrag();
			return;
		}
		if ((e.getDropAction() & oldDropComponent.getDropActions()) == 0) {
			e.acceptDrag(oldDropComponent.getDropActions());
		}
	}

	@Override
	public void dragOver(DropTargetDragEvent e) {
		oldDropComponent = getDeepestDropComponent(e);
		if (oldDropComponent == null) {
			e.rejectDrag();
			return;
		}
		if ((e.getDropAction() & oldDropComponent.getDropActions()) == 0) {
			e.acceptDrag(oldDropComponent.getDropActions());
		}
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent e) {
		oldDropComponent = getDeepestDropComponent(e);
		if (oldDropComponent == null) {
			e.rejectDrag();
			return;
		}
		if ((e.getDropAction() & oldDropComponent.getDropActions()) == 0) {
			e.acceptDrag(oldDropComponent.getDropActions());
		}
	}

	@Override
	public void dragExit(DropTargetEvent e) {
		if (oldDropComponent != null)
			((Component) oldDropComponent).repaint();
	}

	/**
	 * Each candidate gets isDropOK with the point in its own coordinates, converted from the
	 * registered component's because the event location is relative to that one; the first that
	 * agrees must share a source action and accept an offered flavor, or null is returned without
	 * trying further ancestors.
	 */
	protected DropComponent getDeepestDropComponent(DropTargetDragEvent e) {
		DropComponent dcomp = dropComponent;
		Point p = e.getLocation();
		while (!dcomp.isDropOK(e.getCurrentDataFlavorsAsList(), p)) {
			dcomp = getParentDropComponent(dcomp);
			if (dcomp == null)
				break;
			p = SwingUtilities.convertPoint((Component) dropComponent, e.getLocation(), (Component) dcomp);
		}
		if (dcomp == null) {
			return null;
		}
		int actions = e.getSourceActions();
		if ((actions & dcomp.getDropActions()) == 0) {
			return null;
		}
		List list = dcomp.getAcceptedDropFlavors(e.getCurrentDataFlavorsAsList());
		for (int i = 0; i < list.size(); i++)
			if (e.isDataFlavorSupported((DataFlavor) list.get(i)))
				return dcomp;
		return null;
	}

	/**
	 * Returns the nearest ancestor that is a DropComponent, or null for a non-Component argument
	 * or when the parent chain ends.
	 */
	protected DropComponent getParentDropComponent(DropComponent currentDropComponent) {
		Component comp;
		if (currentDropComponent instanceof Component) {
			comp = (Component) currentDropComponent;
			while (true) {
				if (comp == null)
					return null;
				comp = comp.getParent();
				if (comp instanceof DropComponent)
					return (DropComponent) comp;
			}
		} else {
			return null;
		}
	}

	@Override
	public void drop(DropTargetDropEvent e) {
		DropComponent dcomp = dropComponent;
		Point p = e.getLocation();
		while (!dcomp.isDropOK(e.getCurrentDataFlavorsAsList(), p)) {
			dcomp = getParentDropComponent(dcomp);
			if (dcomp == null) {

				e.rejectDrop();
				return;
			}
			p = SwingUtilities.convertPoint((Component) dropComponent, e.getLocation(), (Component) dcomp);
		}
		int dragActions = e.getSourceActions();
		if ((dragActions & dcomp.getDropActions()) == 0) {
			e.rejectDrop();
			return;
		}
		List list = dcomp.getAcceptedDropFlavors(e.getCurrentDataFlavorsAsList());
		// The first accepted flavor the drop supports wins, so the order from
		// getAcceptedDropFlavors sets the preference.
		DataFlavor choosen = null;
		for (int i = 0; i < list.size(); i++)
			if (e.isDataFlavorSupported((DataFlavor) list.get(i))) {
				choosen = (DataFlavor) list.get(i);
				break;
			}
		if (choosen == null) {
			e.rejectDrop();
			return;
		}
		Object data = null;
		try {
			// If the user's action is not allowed here, the overlap of source and component
			// actions is used; e.g. user MOVE (2), component COPY (1), source COPY_OR_MOVE (3)
			// gives 3 & 1 = COPY, and an overlap of COPY_OR_MOVE is narrowed to COPY.
			int action = e.getDropAction();
			int dropActions = dcomp.getDropActions();
			if ((action & dropActions) == 0)
				action = dragActions & dropActions;
			if (action == DnDConstants.ACTION_COPY_OR_MOVE)
				action = DnDConstants.ACTION_COPY;
			// Accepting comes before getTransferData, as DropTargetDropEvent requires; an action
			// other than COPY or MOVE, such as LINK, completes as successful without a callback.
			e.acceptDrop(action);
			data = e.getTransferable().getTransferData(choosen);
			// A null result is turned into an exception so it takes the logged failure path with
			// dropComplete(false).
			if (data == null)
				throw new NullPointerException();
			if (action == DnDConstants.ACTION_COPY) {
				dcomp.copy(e, choosen, data);
			} else if (action == DnDConstants.ACTION_MOVE) {
				dcomp.move(e, choosen, data);
			}
		} catch (Exception ex) {
			Log.getRootLogger().error("Drop failed.", ex);
			e.dropComplete(false);
			return;
		}
		e.dropComplete(true);
	}
}
