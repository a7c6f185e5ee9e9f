/*
 * Paints a background image behind the panel's children in one of four modes. The image is kept as
 * it was set. For the aspect-preserving mode, a rescaled copy is cached in scaledImage, and both
 * setImage and every resize clear that cache so the next paint rebuilds it.
 */
package de.bramezo.gui;

import de.bramezo.util.rcp.ImageUtilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A Panel which paints an image as background. The image can be painted once,
 * repeated, or scaled to the panel size (optionally keeping the aspect ratio).
 * 
 */
public class ImageBackgroundPanel extends JPanel implements ComponentListener
{

	private BufferedImage image;

	private BufferedImage scaledImage;

	private int mode = SIMPLE;

	/**
	 * Simple painting. The image is painted once without scaling.
	 */
	public final static int SIMPLE = 0;

	/**
	 * the image is repeated until the panel is filled.
	 */
	public final static int REPEAT = 1;

	/**
	 * The image is scaled to the panel size.
	 */
	public final static int SCALE = 2;

	/**
	 * The image is scaled to the panel size keeping the aspect ratio.
	 */
	public final static int SCALE_KEEP_ASPECT_RATIO = 3;

	public ImageBackgroundPanel()
	{
		// The no-argument constructor tiles the image, although the field's default is SIMPLE.
		this(REPEAT);
	}

	public ImageBackgroundPanel(int mode)
	{
		this.mode = mode;
		this.addComponentListener(this);
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
		repaint();
	}

	public BufferedImage getImage()
	{
		return image;
	}

	public void setImage(BufferedImage image)
	{
		this.image = image;
		this.scaledImage = null;
		repaint();
	}

	/**
	 * Reports the image size only while the panel has no children; otherwise the layout decides.
	 */
	public Dimension getPreferredSize()
	{
		if (this.getComponentCount() == 0 && image != null)
			return new Dimension(image.getWidth(this), image.getHeight(this));
		return super.getPreferredSize();
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (image != null)
		{
			int imageWidth = image.getWidth(this);
			int imageHeight = image.getHeight(this);
			if (mode == REPEAT)
			{
				int compWidth = this.getSize().width;
				int compHeight = this.getSize().height;
				Point loc = this.getLocationOnScreen();
				// Anchors the tile grid to screen coordinates: at screen x 130 with a 100-pixel
				// image, difX is 30 and the first tile starts at -30.
				int difX = Math.floorMod(loc.x, imageWidth);
				int difY = Math.floorMod(loc.y, imageHeight);
				for (int x = 0 - difX; x < compWidth; x += imageWidth)
				{
					for (int y = 0 - difY; y < compHeight; y += imageHeight)
					{
						g.drawImage(image, x, y, imageWidth, imageHeight, null);
					}
				}
			}
			else if (mode == SCALE)
			{
				g.drawImage(image, 0, 0, this.getWidth(), this.getHeight(), null);
			}
			else if (mode == SCALE_KEEP_ASPECT_RATIO)
			{
				int compWidth = this.getSize().width;
				int compHeight = this.getSize().height;
				if (scaledImage == null)
				{
					// Fits the image inside the panel: a 200x200 image in a 400x300 panel gives
					// factors 2 and 1.5, so it is drawn 300x300 at (50, 0).
					double xf = 1.0 * compWidth / imageWidth;
					double yf = 1.0 * compHeight / imageHeight;
					double sf = xf < yf ? xf : yf;
					double width = imageWidth * sf;
					double height = imageHeight * sf;
					g.drawImage(image, (int) (compWidth - width) / 2, (int) (compHeight
							- height) / 2, (int) width, (int) height, null);
					// Quick drawImage scaling is shown first; the scaled copy is built later on
					// the event thread, and the repaint then draws from the cache.
					Runnable runner = new Runnable() {
						public void run()
						{
							scaledImage = ImageUtilities.scaleImage(image, compWidth,
									compHeight);
							System.out.println("Rescaled: " + System.currentTimeMillis());
							repaint();
						}
					};
					SwingUtilities.invokeLater(runner);
				}
				else
				{
					g.drawImage(scaledImage, (compWidth - scaledImage.getWidth()) / 2,
							(compHeight - scaledImage.getHeight()) / 2, null);
				}
			}
			else
				g.drawImage(image, 0, 0, imageWidth, imageHeight, null);
		}
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void componentHidden(ComponentEvent e)
	{
	}

	public void componentMoved(ComponentEvent e)
	{
	}

	public void componentResized(ComponentEvent e)
	{
		// Drops the cached copy so the next paint rescales to the new size.
		scaledImage = null;
	}

	public void componentShown(ComponentEvent e)
	{
	}
}
