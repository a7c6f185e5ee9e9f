/*
 * Paints a solid rectangle of one colour as a Swing icon, 20 by 20 unless a size is given; a
 * colour set later applies from the next paint.
 */
package de.bramezo.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

public class ColorIcon
implements Icon
{
	private Dimension m_dim;
	private Color m_color;
	
	public ColorIcon(Color col, int w, int h)
	{
		m_dim = new Dimension(w, h);
		m_color = col;
	}
	
	public ColorIcon(Color col)
	{
		this(col, 20, 20);
	}

	public int getIconHeight()
	{
		return m_dim.height;
	}

	public void setColor(Color c)
	{
		m_color = c;
	}
	
	public int getIconWidth()
	{
		return m_dim.width;
	}
	
	public Color getColor()
	{
		return m_color;
	}
	
	public void paintIcon(Component comp, Graphics g, int x, int y)
	{
		// Saves and restores the graphics colour so the caller's drawing state is unchanged.
		Color tmp = g.getColor();
		g.setColor(m_color);
		g.fillRect(x, y, m_dim.width, m_dim.height);
		g.setColor(tmp);
	}

}
