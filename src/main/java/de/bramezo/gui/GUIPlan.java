package de.bramezo.gui;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Base class for creating panels with complex layout.
 * Allows access to all registered components by name.
 * 
 */
public class GUIPlan extends JPanel
{

	public GUIPlan()
	{
	}

	public Component getComponent(String name)
	{
		int count = this.getComponentCount();
		Component comp = null;
		for (int i = 0; i < count; i++)
		{
			Component candidate = this.getComponent(i);
			if (name != null && name.equals(candidate.getName()))
			{
				comp = candidate;
				break;
			}
		}
		if (comp == null)
		{
			System.out.println("Warning: No Component with name: " + name);
		}
		return comp;
	}

	public boolean containsComponent(Component comp)
	{
		if (this == comp.getParent())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
