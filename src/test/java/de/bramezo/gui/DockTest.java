/*
 * Exercises DockablePanel and SpecialTabPanel, partly without a window and partly in shown frames.
 * The tests cover tab listener events and a close veto, numbering of a repeated title, renaming
 * through a tab's right-click popup, an outside drop that must be accepted before its data is
 * read, a right-edge drop that splits the panel, and card switching by toggle button. Clicks are
 * synthetic MouseEvents sent through GuiSupport.click. A modal dialog raised on the event thread
 * is answered by a watcher thread that whenShown starts before the dialog opens.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.button;
import static de.bramezo.gui.GuiSupport.click;
import static de.bramezo.gui.GuiSupport.find;
import static de.bramezo.gui.GuiSupport.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DockTest
{
	@Test
	void dockablePanelSelectsAndClosesTabsUnlessAListenerVetoes()
	{
		DockablePanel dock = new DockablePanel();
		// Records every listener callback in order, so the final assertion checks the whole
		// sequence at once.
		List<String> events = new ArrayList<String>();
		// A one-element array lets the anonymous listener read a flag that the test flips halfway
		// through, since captured locals must be effectively final.
		boolean[] allowClose = { false };
		dock.addTabListener(new DockableListener()
		{
			public void tabActivated(DockableEvent e)
			{
				events.add("activated " + ((JLabel) e.getTabbedComponent()).getText());
			}

			public void tabClosing(DockableEvent e)
			{
				events.add("closing");
			}

			public void tabClosed(DockableEvent e)
			{
				events.add("closed " + ((JLabel) e.getTabbedComponent()).getText());
			}

			public void tabAdded(DockableEvent e)
			{
				events.add("added " + ((JLabel) e.getTabbedComponent()).getText());
			}

			public void tabMoved(DockableEvent e)
			{
			}

			// Returning false vetoes the close; the expected sequence holds no "closing" entry for
			// the vetoed click.
			public boolean isTabClosingAllowed(DockableEvent e)
			{
				return allowClose[0];
			}
		});
		dock.addTab("one", new JLabel("1"), true);
		dock.addTab("two", new JLabel("2"), true);
		// Index 1 is the title label of the second tab.
		JLabel titleTwo = (JLabel) dock.getTabComponents()[1];
		// Clicks the title of tab two once, at x = 2; the expected events show tab two activated
		// before it closes.
		click(titleTwo, MouseEvent.MOUSE_CLICKED, 2, 1);
		// The title's parent is the tab header, and its component at index 1 is clicked as the
		// close control.
		Container tabTwo = titleTwo.getParent();
		// This first close attempt is vetoed, so both tabs remain.
		click(tabTwo.getComponent(1), MouseEvent.MOUSE_CLICKED, 2, 1);
		assertEquals(2, dock.getTabbedComponents().length);
		allowClose[0] = true;
		// With closing allowed, tab two closes and tab one, the only one left, is activated.
		click(tabTwo.getComponent(1), MouseEvent.MOUSE_CLICKED, 2, 1);
		assertEquals(List.of("added 1", "added 2", "activated 2", "closing", "closed 2", "activated 1"), events);
		assertEquals(1, dock.getTabbedComponents().length);
	}

	@Test
	void aSecondTabOfTheSameTitleIsNumberedAndARightClickOnTheTabRenamesItsTitle() throws Exception
	{
		JFrame frame = new JFrame();
		DockablePanel dock = new DockablePanel();
		dock.addTab("Notes", new JLabel("1"), true);
		dock.addTab("Notes", new JLabel("2"), true);
		JLabel title = (JLabel) dock.getTabComponents()[1];
		// The second tab titled "Notes" gets the suffix " (1)".
		assertEquals("Notes (1)", title.getText());
		frame.add(dock);
		frame.pack();
		frame.setVisible(true);
		// The watcher is registered before the popup item is clicked because the rename dialog is
		// modal, and invokeAndWait below returns only after it is answered.
		whenShown(w -> find(w, JOptionPane.class, p -> true) != null, dialog -> {
			find(dialog, JTextField.class, f -> true).setText("Ideas");
			button(dialog, "OK").doClick();
		});
		// Runs on the event thread, so the menu item's action opens the modal dialog there as a
		// program would.
		SwingUtilities.invokeAndWait(() -> {
			Container tab = title.getParent();
			// A right-button click at (2, 2) opens the popup; the first element of the selected
			// menu path is that popup, and its first item starts the rename.
			tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON3));
			((JMenuItem) ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(0)).doClick();
		});
		assertEquals("Ideas", title.getText());
		// A tab whose title is a JPanel rather than a JLabel; a right-click on it asserts nothing,
		// but an exception inside invokeAndWait would fail the test.
		JPanel panelTitle = new JPanel();
		dock.addTab(panelTitle, new JLabel("3"), true);
		SwingUtilities.invokeAndWait(() -> panelTitle.dispatchEvent(new MouseEvent(panelTitle, MouseEvent.MOUSE_CLICKED, 0,
				InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON3)));
		frame.dispose();
	}

	/**
	 * A drop from another program: as the toolkit does, its data can be read only once the drop is
	 * accepted.
	 */
	@Test
	void aDropFromOutsideIsAcceptedBeforeItsDataIsRead() throws Exception
	{
		JFrame frame = new JFrame();
		DockablePanel dock = new DockablePanel();
		JLabel two = new JLabel("2");
		dock.addTab("one", new JLabel("1"), true);
		dock.addTab("two", two, true);
		frame.add(dock);
		frame.setSize(400, 300);
		frame.setVisible(true);
		ComponentTransferable transferable = new ComponentTransferable(two, "two");
		// Set by acceptDrop; getTransferable throws until then, as the toolkit does for a foreign
		// drop.
		boolean[] accepted = { false };
		List<Boolean> completed = new ArrayList<Boolean>();
		// (200, 150) is the middle of the 400 by 300 frame, and MOVE is both the drop action and
		// the source's action set.
		DropTargetDropEvent drop = new DropTargetDropEvent(dock.getDropTarget().getDropTargetContext(), new Point(200, 150),
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE)
		{
			public List<DataFlavor> getCurrentDataFlavorsAsList()
			{
				return List.of(transferable.getTransferDataFlavors());
			}

			public boolean isDataFlavorSupported(DataFlavor flavor)
			{
				return transferable.isDataFlavorSupported(flavor);
			}

			public void acceptDrop(int action)
			{
				accepted[0] = true;
			}

			public Transferable getTransferable()
			{
				if (!accepted[0])
				{
					throw new InvalidDnDOperationException("not accepted");
				}
				return transferable;
			}

			public void dropComplete(boolean success)
			{
				completed.add(success);
			}
		};
		// Exactly one true in completed means the panel accepted the drop, read its data and
		// reported success.
		SwingUtilities.invokeAndWait(() -> dock.getDropTarget().drop(drop));
		assertEquals(List.of(true), completed);
		frame.dispose();
	}

	@Test
	void droppingATabOnTheRightEdgeSplitsThePanel() throws Exception
	{
		// A GridLayout parent stretches the panel to the full 400 by 300 once laid out.
		JPanel content = new JPanel(new GridLayout());
		DockablePanel dock = new DockablePanel();
		JLabel two = new JLabel("2");
		dock.addTab("one", new JLabel("1"), true);
		dock.addTab("two", two, true);
		content.add(dock);
		content.setSize(400, 300);
		content.doLayout();
		// Lays out the panel's own children too, since the parent's doLayout does not recurse, so
		// the drop regions have real bounds.
		dock.doLayout();
		ComponentTransferable transferable = new ComponentTransferable(two, "two");
		DataFlavor flavor = transferable.getTransferDataFlavors()[0];
		// x = 390 lies 10 pixels inside the right edge of the 400-pixel-wide panel.
		DropTargetDropEvent drop = new DropTargetDropEvent(dock.getDropTarget().getDropTargetContext(), new Point(390, 150),
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE);
		// Calls move directly with the flavor and data, bypassing the DropTarget.
		dock.move(drop, flavor, transferable.getTransferData(flavor));
		// The panel's place in its parent is taken by a DockSplitPane: the old panel is on the
		// left, and a new DockablePanel holding tab two is on the right.
		DockSplitPane split = (DockSplitPane) content.getComponent(0);
		assertSame(dock, split.getLeftComponent());
		assertSame(two, ((DockablePanel) split.getRightComponent()).getTabbedComponents()[0]);
		assertEquals(1, dock.getTabbedComponents().length);
	}

	@Test
	void specialTabPanelShowsTheCardOfThePressedButton()
	{
		SpecialTabPanel tabs = new SpecialTabPanel(SwingConstants.NORTH);
		JLabel a = new JLabel("a");
		JLabel b = new JLabel("b");
		tabs.addTab("A", a);
		tabs.addTab("B", b);
		tabs.setSize(300, 200);
		tabs.doLayout();
		JToggleButton buttonA = find(tabs, JToggleButton.class, t -> "A".equals(t.getText()));
		JToggleButton buttonB = find(tabs, JToggleButton.class, t -> "B".equals(t.getText()));
		// Lays out the row of buttons itself, because tabs.doLayout sizes only direct children.
		buttonA.getParent().doLayout();
		assertTrue(buttonB.getY() == buttonA.getY() && buttonB.getX() > buttonA.getX());
		// Each card sits in its own JScrollPane; pressing B shows B's pane and hides A's.
		buttonB.doClick();
		assertTrue(SwingUtilities.getAncestorOfClass(JScrollPane.class, b).isVisible());
		assertFalse(SwingUtilities.getAncestorOfClass(JScrollPane.class, a).isVisible());
	}
}
