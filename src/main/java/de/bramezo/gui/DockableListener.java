package de.bramezo.gui;

public interface DockableListener
{
	void tabActivated(DockableEvent e);
	void tabClosing(DockableEvent e);
	void tabClosed(DockableEvent e);
	void tabAdded(DockableEvent e);
	void tabMoved(DockableEvent e);
	/**
	 * Decides whether the tabbed component may be closed.
	 * @return true when the tab is allowed to close
	 */
	boolean isTabClosingAllowed(DockableEvent e);
}
