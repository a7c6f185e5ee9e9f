/*
 * A label with an etched border used as a status line. It is always 20 pixels high and by default
 * 600 wide, whatever width the layout requests; setWidth(MAX_WIDTH) makes it take the width it is
 * given.
 */
package de.bramezo.gui;

import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

public class StatusBar extends JLabel implements Serializable
{
	private int m_width = 600;
	public static final int MAX_WIDTH = -1;
	
	public StatusBar(String text) {
		setText(text);
		setBorder(new EtchedBorder());
		super.setBounds(0,0,m_width, 20);
	}

	public void setBounds(int x, int y, int w, int h) {
		int width = m_width;
		if(m_width == MAX_WIDTH) {
			width = w;
		} 
		super.setBounds(x, y, width, 20);
	}
	
	public void setWidth(int width) {
		m_width = width;
		Rectangle rect = getBounds();
		// Reapplies the current bounds so the new width rule takes effect at once.
		setBounds(rect.x, rect.y, rect.width, rect.height);
	}
	
	
	public void setText(String text) {
		super.setText("  "+text);
	}
}
