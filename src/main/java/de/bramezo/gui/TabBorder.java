/*
 * Paints a tab-shaped border. It clears its whole area with the parent's background, fills a
 * polygon with cut top corners in the component's background and outlines it in a darker shade.
 * The insets are 5 top, 5 left, 0 bottom and 3 right.
 */
package de.bramezo.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;

import javax.swing.border.AbstractBorder;

class TabBorder extends AbstractBorder
{
	private Insets insets = new Insets(5, 5, 0, 3);
	
	public Insets getBorderInsets(Component c) {
		return insets;
	}
	
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Color col = g.getColor();
		g.setColor(c.getParent().getBackground());
		g.fillRect(x, y, w, h);
		Graphics2D g2d = (Graphics2D)g;
		Polygon shape = new Polygon();
		// The polygon's bottom lies 2 pixels below the painted area, so no bottom outline is drawn
		// inside it.
		shape.addPoint(x+2, y+h+2);
		shape.addPoint(x+2, y+6);
		
		shape.addPoint(x+3, y+3);
		shape.addPoint(x+6, y+2);
		
		shape.addPoint(x+w-6, y+2);
		shape.addPoint(x+w-3, y+3);
		shape.addPoint(x+w-1, y+7);
		
		shape.addPoint(x+w-1, y+h+2);
		shape.addPoint(x+2, y+h+2);
		g.setColor(c.getBackground());
		g2d.fill(shape);
		g.setColor(c.getBackground().darker());
		g2d.draw(shape);
		// Draws a short line along the bottom row, from the area's left edge to the tab outline.
		g.drawLine(x, y+h-1, x+2,y+ h-1);
		// Restores the caller's colour so later painting is unaffected.
		g.setColor(col);
	}
	
	public boolean isBorderOpaque() {
		return false;
	}
}
