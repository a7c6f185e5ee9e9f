/*
 * Checks the icon classes and several small panels: icon size and greying, where RenderedIcons
 * place their pixels, the layout rules of TitledPanel, ButtonPanel, StatusBar, GUIPlan and
 * PopupPanel, and SwingUtils' recursive enabling and screen fitting. paint draws an icon into an
 * ARGB image at a given offset. coloured samples one pixel of that image to tell colour from grey.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.bramezo.gui.icons.AddIcon;
import de.bramezo.gui.icons.CopyIcon;
import de.bramezo.gui.icons.EditIcon;
import de.bramezo.gui.icons.FileIcon;
import de.bramezo.gui.icons.RemoveIcon;
import de.bramezo.gui.icons.RenderedIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class IconPanelTest
{
	/**
	 * @return whether the icon paints a colour, not a grey, at the left of its body
	 */
	private static boolean coloured(Icon icon, Component owner)
	{
		// Pixel (3, 11) of the icon painted at the origin; the true flag keeps the alpha channel.
		Color c = new Color(paint(icon, owner, 0, 0).getRGB(3, 11), true);
		// A transparent pixel counts as not coloured, and equal channels count as grey: (128, 128,
		// 128) is grey, (255, 0, 0) is coloured.
		return c.getAlpha() > 0 && (c.getRed() != c.getGreen() || c.getGreen() != c.getBlue());
	}

	private static BufferedImage paint(Icon icon, Component owner, int x, int y)
	{
		// The image grows by the offset so the icon still fits: a 22-wide icon at x = 30 needs 52
		// columns.
		BufferedImage image = new BufferedImage(x + icon.getIconWidth(), y + icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		icon.paintIcon(owner, g, x, y);
		g.dispose();
		return image;
	}

	@Test
	void iconsPaintAtTheirSizeAndGreyWhenDisabled()
	{
		JLabel enabled = new JLabel();
		JLabel disabled = new JLabel();
		// The owner's enabled state decides the greying here; only ColorIcon is expected to stay
		// coloured on a disabled owner.
		disabled.setEnabled(false);
		for (Icon icon : new Icon[] { new AddIcon(), new CopyIcon(), new EditIcon(), new FileIcon(), new RemoveIcon(), new ColorIcon(Color.red) })
		{
			assertEquals(icon instanceof ColorIcon ? 20 : 22, icon.getIconWidth());
			assertTrue(coloured(icon, enabled), icon.getClass().getName());
			assertEquals(icon instanceof ColorIcon, coloured(icon, disabled), icon.getClass().getName());
		}
	}

	@Test
	void renderedIconsDrawAtTheGivenPlaceAndGreyEveryPartWhenTheyAreDisabled()
	{
		// With a colour under this key, any part painted from it would fail the all-grey check
		// below.
		UIManager.put("Menu.background", Color.orange);
		JLabel owner = new JLabel();
		for (RenderedIcon icon : new RenderedIcon[] { new AddIcon(), new CopyIcon(), new EditIcon(), new FileIcon(), new RemoveIcon() })
		{
			BufferedImage moved = paint(icon, owner, 30, 40);
			BufferedImage atOrigin = paint(icon, owner, 0, 0);
			// Pixel (6, 6) at the origin must match pixel (36, 46) when painted at offset (30,
			// 40).
			assertEquals(atOrigin.getRGB(6, 6), moved.getRGB(36, 46), icon.getClass().getName());
			// Disables the icon itself, unlike the owner-based test above.
			icon.setEnabled(false);
			BufferedImage greyed = paint(icon, owner, 30, 40);
			for (int i = 0; i < moved.getWidth(); i++)
			{
				for (int j = 0; j < moved.getHeight(); j++)
				{
					// Everything left of x = 30 or above y = 40 must stay fully transparent, value
					// 0.
					assertTrue(i >= 30 && j >= 40 || moved.getRGB(i, j) == 0, icon.getClass().getName());
					Color c = new Color(greyed.getRGB(i, j), true);
					// Every pixel of the disabled paint must have equal channels; transparent
					// pixels pass as (0, 0, 0).
					assertTrue(c.getRed() == c.getGreen() && c.getGreen() == c.getBlue(), icon.getClass().getName());
				}
			}
		}
	}

	@Test
	void panelsKeepTheirLayoutRules()
	{
		TitledPanel titled = new TitledPanel("title");
		JLabel first = new JLabel();
		titled.add(first);
		titled.add(new JLabel("second"));
		// A TitledPanel keeps one content component, so adding a second one detaches the first.
		assertNull(first.getParent());

		// Buttons can be fetched by index or by their label.
		ButtonPanel buttons = new ButtonPanel(new String[] { "A", "B" }, SwingConstants.HORIZONTAL);
		assertSame(buttons.getButton(1), buttons.getButton("B"));

		// Height stays 20 whatever bounds are given, and the default width stays 600 even for a
		// 300 bound.
		StatusBar status = new StatusBar("ok");
		status.setBounds(0, 0, 300, 50);
		assertEquals(new Dimension(600, 20), status.getSize());
		// After MAX_WIDTH is set, the width follows the bounds, giving 300.
		status.setWidth(StatusBar.MAX_WIDTH);
		status.setBounds(0, 0, 300, 50);
		assertEquals(new Dimension(300, 20), status.getSize());

		// getComponent finds the named label among unnamed ones.
		GUIPlan plan = new GUIPlan();
		JLabel named = new JLabel();
		named.setName("named");
		plan.add(new JLabel());
		plan.add(named);
		assertSame(named, plan.getComponent("named"));

		JFrame frame = new JFrame();
		JButton invoker = new JButton();
		frame.add(invoker);
		PopupPanel popup = new PopupPanel();
		List<String> closed = new ArrayList<String>();
		popup.addActionListener(e -> closed.add(e.getActionCommand()));
		// show places the popup in the invoker frame's layered pane; close(true) removes it and
		// fires "CLOSED".
		popup.show(invoker, 5, 5);
		assertSame(frame.getLayeredPane(), popup.getParent());
		popup.close(true);
		assertNull(popup.getParent());
		assertEquals(List.of("CLOSED"), closed);
		popup.show(invoker, 5, 5);
		// A mouse exit at x = -1, outside the popup, must also close it and fire "CLOSED" again.
		click(popup, MouseEvent.MOUSE_EXITED, -1, 0);
		assertEquals(List.of("CLOSED", "CLOSED"), closed);
		frame.dispose();
	}

	@Test
	void enablingRecursivelyFollowsTheMarkerAndMakesTextReadOnly()
	{
		JPanel panel = new JPanel();
		JButton plain = new JButton();
		JButton marked = new JButton();
		// The client property exempts this button from recursive enabling.
		marked.putClientProperty(SwingUtils.CLIENT_PROPERTY_IGNORE_ENABLE_RECURSIVE, true);
		JTextField text = new JTextField();
		JScrollPane scroll = new JScrollPane(new JList<String>());
		panel.add(plain);
		panel.add(marked);
		panel.add(text);
		panel.add(scroll);
		// Expected: plain is disabled, marked is untouched, the text field stays enabled but
		// read-only, and the list is disabled while the scroll bar stays enabled.
		SwingUtils.setEnabledRecursive(panel, false);
		assertFalse(plain.isEnabled());
		assertTrue(marked.isEnabled());
		assertTrue(text.isEnabled() && !text.isEditable());
		assertFalse(scroll.getViewport().getView().isEnabled());
		assertTrue(scroll.getVerticalScrollBar().isEnabled());
		// The third argument true overrides the marker.
		SwingUtils.setEnabledRecursive(panel, false, true);
		assertFalse(marked.isEnabled());

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		JWindow window = new JWindow();
		// The window starts 100 pixels past the right edge and 50 above the top; it is expected
		// back at (screen width - 200, 0), so its 200 width ends at the edge.
		window.setBounds(screen.width + 100, -50, 200, 100);
		SwingUtils.moveIntoScreen(window);
		assertEquals(new Point(screen.width - 200, 0), window.getLocation());
	}
}
