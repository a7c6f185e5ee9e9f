/*
 * An event record naming the panel, the tab identifier and the component held in that tab; it
 * offers no setters.
 */
package de.bramezo.gui;

import java.awt.Component;

public class DockableEvent
{
	private DockablePanel source;
	private String tabIdentifier;
	private Component tabbedComponent;
	public DockableEvent(DockablePanel source, String tab, Component comp)
	{
		super();
		this.source = source;
		this.tabIdentifier = tab;
		this.tabbedComponent = comp;
	}
	/**
	 * The component is looked up from the panel when the event is built, so source must be
	 * non-null.
	 */
	public DockableEvent(DockablePanel source, String tab)
	{
		this(source, tab, source.getTabbedComponent(tab));
	}
	public DockablePanel getSource()
	{
		return source;
	}
	public Component getTabbedComponent()
	{
		return tabbedComponent;
	}
	public String getTabIdentifier()
	{
		return tabIdentifier;
	}
}
