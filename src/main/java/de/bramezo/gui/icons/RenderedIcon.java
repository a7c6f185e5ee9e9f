/*
 * Abstract Swing icon of a fixed size, 22 by 22 unless the constructor gives another, whose
 * subclasses can paint a shaded circle that fills the icon bounds. drawCircle takes its colour
 * from getBackground, grays it when the host component or this icon is disabled, and draws a
 * darker outline and then a radial gradient fill.
 */
package de.bramezo.gui.icons;

import de.bramezo.util.rcp.ColorUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import javax.swing.Icon;
import javax.swing.UIManager;

public abstract class RenderedIcon implements Icon
{
	protected static final int defaultSize = 22;
	protected int width;
	protected int height = defaultSize;
	protected int brighterFactor  = 40;
	protected boolean enabled = true;
	public RenderedIcon()
	{
		this(defaultSize,defaultSize);
	}
	public RenderedIcon(int w, int h)
	{
		width = w;
		height = h;
	}
	
	public int getIconHeight()
	{
		return height;
	}
	
	public int getIconWidth()
	{
		return width;
	}
	
	protected void drawCircle(Component c ,Graphics g, int x, int y)
	{
		Graphics2D g2d = (Graphics2D) g;
		Paint paintSave = g2d.getPaint();
		Stroke strokeSave = g2d.getStroke();
		// The 1-pixel inset keeps the 2-pixel stroke inside the icon: at width 22 the ellipse
		// spans x+1 to x+21, so the stroke reaches x to x+22.
		Ellipse2D ellipse = new Ellipse2D.Double(x+1,y+1,width-2,height-2);
		Color color = getBackground();
		// Either flag being false grays the circle.
		if(!c.isEnabled() || !enabled)
		{
			color = ColorUtilities.grayed(color);
		}
		g2d.setPaint(color.darker());
		BasicStroke stroke = new BasicStroke(2.0f);
		g2d.setStroke(stroke);
		g2d.draw(ellipse);
		Color brighter = ColorUtilities.brigther(color,brighterFactor);
		// The highlight sits toward the upper left. At size 22 the centre is (x+5, y+5) and the
		// radius is 14.
		RadialGradientPaint paint = new RadialGradientPaint(new Point2D.Double(x + width/4, y + height/4), (int) (width/1.5), new float[] {0.1f, 1}, new Color[] { brighter, color } );
		g2d.setPaint(paint);
		g2d.fill(ellipse);
		// Restoring the saved paint and stroke leaves the caller's Graphics as it found it.
		g2d.setPaint(paintSave);
		g2d.setStroke(strokeSave);
	}
	protected Color getBackground()
	{
    return UIManager.getColor("List.selectionBackground");
	}
  public boolean isEnabled()
  {
    return enabled;
  }
	public void setEnabled(boolean enabled)
	{
	  this.enabled = enabled;
	}
}
