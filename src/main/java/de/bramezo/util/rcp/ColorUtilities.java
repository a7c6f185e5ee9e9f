package de.bramezo.util.rcp;

import de.bramezo.gui.DockablePanel;

import java.awt.Color;

public class ColorUtilities
{
	/**
	 * @return the grey of the same brightness, as disabled components show the color
	 */
	public static Color grayed(Color color)
	{
		int gray = (color.getRed() + color.getGreen() + color.getBlue()) / 3;
		return new Color(gray, gray, gray, color.getAlpha());
	}

	public static Color brigther(Color color, int value)
	{
		return DockablePanel.brigther(color, value);
	}
}
