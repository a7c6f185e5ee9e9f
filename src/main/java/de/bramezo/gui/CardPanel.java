package de.bramezo.gui;

import java.awt.CardLayout;
import java.awt.Component;

/**
 * Shows one of its components at a time, each added under a name that it also takes as its own.
 */
public class CardPanel extends GUIPlan
{
	private CardLayout m_layout = new CardLayout();

	public CardPanel()
	{
		setLayout(m_layout);
	}

	@Override
	public Component add(String name, Component comp)
	{
		comp.setName(name);
		return super.add(name, comp);
	}

	public void remove(String name)
	{
		Component comp = getComponent(name);
		if (comp != null)
		{
			remove(comp);
		}
	}

	public void showCard(String name)
	{
		m_layout.show(this, name);
	}
}
