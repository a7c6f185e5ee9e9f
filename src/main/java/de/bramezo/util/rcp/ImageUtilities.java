/*
 * Scales a buffered image up or down to fit a bounding box, drawing with bilinear interpolation.
 */
package de.bramezo.util.rcp;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class ImageUtilities
{
	/**
	 * @return a new image scaled to fit into width x height, keeping the aspect ratio
	 */
	public static BufferedImage scaleImage(BufferedImage image, int width, int height)
	{
		// Taking the smaller ratio makes both sides fit: 400x200 into 100x100 gives min(0.25, 0.5)
		// = 0.25, which yields 100x50.
		double factor = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
		// Truncation could give 0 for a very thin image. Each side is kept at 1 or more, since
		// BufferedImage needs positive sizes.
		int w = Math.max(1, (int) (image.getWidth() * factor));
		int h = Math.max(1, (int) (image.getHeight() * factor));
		// ARGB keeps any transparency of the source.
		BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return scaled;
	}
}
