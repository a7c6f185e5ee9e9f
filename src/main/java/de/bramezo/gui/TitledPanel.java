/*
 * Panel with a gradient header, holding a text label on the left and an icon on the right, and a
 * single content component below it. The add overloads and setComponent all replace the current
 * content, so the panel never holds more than one body component.
 */
package de.bramezo.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TitledPanel extends JPanel {
	private HeaderPanel header;
	private Component content;

	public TitledPanel() {
		this(null, null, null);
	}

	public TitledPanel(String text) {
		this(null, text, null);
	}

	public TitledPanel(Image image, String text) {
		this(image, text, null);
	}

	public TitledPanel(Image image, String text, JComponent content) {
		// super.add places the header directly; the overridden add would make it the content
		// instead.
		super.setLayout(new BorderLayout(0, 5));
		header = new HeaderPanel();
		super.add(header, BorderLayout.NORTH);
		setComponent(content);
		setImage(image);
		setText(text);
	}

	public void setImage(Image image) {
		header.setImage(image);
	}

	public void setText(String text) {
		header.setText(text);
	}

	public Component add(Component c) {
		setComponent(c);
		return c;
	}

	/**
	 * The constraints are ignored and the component always goes to the center.
	 */
	public void add(Component c, Object constraints) {
		// TODO Constraints abfragen
		setComponent(c);
	};

	public void setComponent(Component comp) {
		if (content != null) {
			// The old content is removed before the new one is added, so passing null just empties
			// the body.
			remove(content);
		}
		content = comp;
		if (content != null) {
			super.add(content, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	public Component getComponent() {
		return content;
	}

	class HeaderPanel extends JPanel {
		JLabel iconlabel;
		JLabel textlabel;

		public HeaderPanel() {
			setLayout(new BorderLayout());
			textlabel = new JLabel();
			iconlabel = new JLabel();
			Border outb = BorderFactory.createEtchedBorder();
			Border inb = BorderFactory.createEmptyBorder(5, 5, 5, 5);
			Border border = BorderFactory.createCompoundBorder(outb, inb);
			setBorder(border);
			add(textlabel, BorderLayout.WEST);
			add(iconlabel, BorderLayout.EAST);
		}

		@Override
		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			// The header is at least 60 pixels tall even when its labels need less.
			if (dim.height < 60)
				dim.height = 60;
			return dim;
		}

		public void setImage(Image image) {
			// A null image leaves any previous icon in place.
			if (image == null)
				return;
			iconlabel.setIcon(new ImageIcon(image));
		}

		public void setText(String text) {
			textlabel.setText(text);
		}

		@Override
		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			g.setColor(getBackground().brighter());
			int w = getWidth();
			// The gradient runs from two thirds of the width, in the brightened background, to the
			// bottom-right corner in the plain background; for a width of 300 it starts at x 200,
			// and everything left of that stays the bright colour.
			GradientPaint gpaint = new GradientPaint((float) (w / 1.5), 0.0f, g.getColor(), w, getHeight(), getBackground());
			g2.setPaint(gpaint);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setContentPane(new TitledPanel(null, "<html>HALLO<BR>WELT", new JLabel("WELT")));
		f.pack();
		f.show();
	}
}
