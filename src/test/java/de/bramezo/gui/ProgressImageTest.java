/*
 * Checks four display helpers directly: a shared progress dialog driven by start, update and
 * finish events, an image wrapper sent through Java serialization, a background panel painted
 * off-screen in each mode, and image filters built from colon-separated strings. Results are read
 * back as component state or single pixel values.
 */
package de.bramezo.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.bramezo.gui.imagefilter.ImageFilter;
import de.bramezo.gui.progress.ProgressDialog;
import de.bramezo.util.progress.ProgressEvent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProgressImageTest
{
	@Test
	void progressDialogShowsABarPerIdentifierUntilAllAreFinished()
	{
		ProgressDialog dialog = ProgressDialog.getDefaultInstance();
		dialog.started(new ProgressEvent("a", 0, 10, 0, "A"));
		dialog.started(new ProgressEvent("b", 0, 5, 1, "B"));
		assertEquals(2, dialog.getContentPane().getComponentCount());
		// With -1 bounds and null text, the update should change only the value; maximum 10 and
		// text "A" stay from the start event.
		dialog.update(new ProgressEvent("a", -1, -1, 7, null));
		JProgressBar a = (JProgressBar) dialog.getContentPane().getComponent(0);
		assertEquals(7, a.getValue());
		assertEquals(10, a.getMaximum());
		assertEquals("A", a.getString());
		// Finishing "a" removes only its bar; the dialog stays visible until "b", the last one,
		// finishes.
		dialog.finished(new ProgressEvent("a", -1, -1, 10, null));
		assertEquals(1, dialog.getContentPane().getComponentCount());
		assertTrue(dialog.isVisible());
		dialog.finished(new ProgressEvent("b", -1, -1, 5, null));
		assertFalse(dialog.isVisible());
	}

	@Test
	void serializedImageKeepsItsBytesAndDecodesThem() throws Exception
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		ByteArrayOutputStream serialized = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(serialized))
		{
			// Passes a null thumbnail, so the copy should hold the same PNG bytes, decode to width
			// 4 and still have no thumbnail.
			out.writeObject(new SImage(new ByteArrayInputStream(png.toByteArray()), null));
		}
		SImage copy = (SImage) new ObjectInputStream(new ByteArrayInputStream(serialized.toByteArray())).readObject();
		assertArrayEquals(png.toByteArray(), copy.getImageBytes());
		assertEquals(4, copy.getImage().getWidth());
		assertNull(copy.getThumbnail());
	}

	private static int paint(ImageBackgroundPanel panel, int x, int y)
	{
		BufferedImage out = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = out.createGraphics();
		panel.paint(g);
		g.dispose();
		// Masking drops the alpha byte so results compare as plain RGB, with 0 meaning black.
		return out.getRGB(x, y) & 0xFFFFFF;
	}

	@Test
	void backgroundPanelPaintsItsImageInEachMode() throws Exception
	{
		BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		red.getGraphics().fillRect(0, 0, 10, 10);
		// Graphics on a new BufferedImage paint white by default, so the image is white with one
		// red top-left pixel.
		red.setRGB(0, 0, 0xFF0000);
		ImageBackgroundPanel panel = new ImageBackgroundPanel(ImageBackgroundPanel.SIMPLE);
		panel.setImage(red);
		panel.setBackground(Color.black);
		JWindow window = new JWindow();
		window.setContentPane(panel);
		window.setBounds(0, 0, 100, 50);
		SwingUtilities.invokeAndWait(() -> window.setVisible(true));
		assertEquals(0, paint(panel, 50, 25));
		panel.setMode(ImageBackgroundPanel.REPEAT);
		// In REPEAT, (50,20) lands on a tile corner because 50 % 10 and 20 % 10 are both 0.
		assertEquals(0xFF0000, paint(panel, 50, 20));
		panel.setMode(ImageBackgroundPanel.SCALE);
		// SCALE stretches 10×10 to 100×50, so each source pixel covers 10×5: (9,4) is still red
		// and (10,5) already white.
		assertEquals(0xFF0000, paint(panel, 9, 4));
		assertEquals(0xFFFFFF, paint(panel, 10, 5));
		panel.setMode(ImageBackgroundPanel.SCALE_KEEP_ASPECT_RATIO);
		paint(panel, 0, 0);
		// Flushes the event queue so anything the preceding paint posted there has run before the
		// pixels are checked.
		SwingUtilities.invokeAndWait(() -> { });
		// Keeping the ratio gives a 50×50 image; the checks expect it to start at x = 25, so
		// (20,25) is background and (26,1) is red.
		assertEquals(0, paint(panel, 20, 25));
		assertEquals(0xFF0000, paint(panel, 26, 1));
		window.dispose();
	}

	@Test
	void filtersBuiltFromTheirParametersChangeOnlyThePixelsTheyShould()
	{
		ImageFilter mapping = ImageFilter.getInstance("COLOR_MAPPING_IMAGE_FILTER:ABSOLUTE:0:0:255:-1:-1:-1:false:10:10:10:" + 0xC80000);
		assertEquals(0xFF0000FF, mapping.filterRGB(0, 0, 0xFFC80505));
		assertEquals(0xFF00FF00, mapping.filterRGB(0, 0, 0xFF00FF00));
		ImageFilter polygon = ImageFilter.getInstance("POLYGON_IMAGE_FILTER:NOCOLOR:0:0:0:-1:-1:-1:false:false:0:0:10:0:10:10:0:10");
		assertEquals(0xFF555555, polygon.filterRGB(5, 5, 0xFFFF0000));
		assertEquals(0xFFFF0000, polygon.filterRGB(20, 20, 0xFFFF0000));
		assertThrows(RuntimeException.class, () -> ImageFilter.getInstance("BLUR_IMAGE_FILTER:1"));
	}
}
