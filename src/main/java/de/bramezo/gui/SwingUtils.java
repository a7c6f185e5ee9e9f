/*
 * Static helpers for Swing windows and component trees: keeping a window on screen, applying
 * enabled state or tooltips to every descendant of a container, computing a UI scaling factor
 * cached in a static field, and laying components out in one row. The recursive helpers walk the
 * tree with an explicit stack instead of recursion.
 */
package de.bramezo.gui;

import de.bramezo.util.Utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class SwingUtils 
{
	public static final String CLIENT_PROPERTY_IGNORE_ENABLE_RECURSIVE = "CLIENT_PROPERTY_IGNORE_ENABLE_RECURSIVE";
	
	/**
	 * Move a window fully into screen without changing the window size
	 * @param win window to move
	 */
	public static void moveIntoScreen(Window win) {
		Point p = win.getLocation();
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dim = win.getSize();
		// The right and bottom edges are clamped before the left and top, so a window larger than
		// the screen ends up at 0 with its top-left corner visible. Example: screen 1920 wide,
		// window 600 wide at x=1500 gives 2100 > 1920, so x becomes 1320.
		if(p.x + dim.width > screenDim.width) {
			p.x = screenDim.width-dim.width;
		}
		if(p.x < 0) {
			p.x = 0;
		}
		if(p.y + dim.height > screenDim.height) {
			p.y = screenDim.height-dim.height;
		}
		if(p.y < 0) {
			p.y = 0;
		}
		win.setLocation(p);
	}

	public static int indexOf(Container parent, Component child) {
		return Utilities.indexOf(parent.getComponents(), child);
	}
	
	/**
	 * set enabled status of all components recursive.
	 * Text components are set (non)editable instead. Of a JScrollPane only the view component is processed.
	 * Components marked with CLIENT_PROPERTY_IGNORE_ENABLE_RECURSIVE are skipped.
	 * @param cont
	 * @param enabled
	 */
	public static void setEnabledRecursive(Container cont, boolean enabled) {
		setEnabledRecursive(cont, enabled, false);
	}
	/**
	 * set enabled status of all components recursive.
	 * Text components are set (non)editable instead. Of a JScrollPane only the view component is processed.
	 * @param cont components to process
	 * @param enabled set enabled status to this status
	 * @param forced also process components marked with CLIENT_PROPERTY_IGNORE_ENABLE_RECURSIVE
	 */
	public static void setEnabledRecursive(Container cont, boolean enabled, boolean forced) {
		Stack<Component> comps = new Stack<Component>();
		comps.push(cont);
		while(!comps.isEmpty()) {
			Component comp = comps.pop();
			// Only the scroll pane's view is pushed, so the scroll pane itself, its viewport and
			// its scrollbars keep their state.
			if(comp instanceof JScrollPane) {
				JScrollPane sp = (JScrollPane) comp;
				if(sp.getViewport().getView() != null) {
					comps.push(sp.getViewport().getView());
				}
			}
			else {
				// Children are pushed regardless of the ignore marker, so the marker skips only
				// the marked component itself, not its descendants.
				if(comp instanceof Container) {
					Container con = (Container) comp;
					for(int i=0;i<con.getComponentCount();i++) {
						comps.push(con.getComponent(i));
					}
				}
				// Text components are made editable or read-only instead of being enabled, and the
				// ignore marker is not checked for them.
				if(comp instanceof JTextComponent) {
					((JTextComponent) comp).setEditable(enabled);
				}
				else if (comp instanceof JComponent) {
					JComponent jcomp = (JComponent) comp;
					Boolean ignore = (Boolean) jcomp.getClientProperty(CLIENT_PROPERTY_IGNORE_ENABLE_RECURSIVE);
					// The forced flag overrides the marker; an absent property counts as not
					// ignored.
					if(ignore == null || !ignore || forced) {
						comp.setEnabled(enabled);
					}
				}
				else {
					comp.setEnabled(enabled);
				}
			}
		}
	}
	
	public static void setTooltipRecursive(Container cont, String tooltip) {
		Stack<Component> comps = new Stack<Component>();
		comps.push(cont);
		while(!comps.isEmpty()) {
			Component comp = comps.pop();
			// Unlike setEnabledRecursive, scroll panes are descended normally here, so their
			// scrollbars get the tooltip too.
			if(comp instanceof Container) {
				Container con = (Container) comp;
				for(int i=0; i<con.getComponentCount();i++) {
					comps.push(con.getComponent(i));
				}
			}
			if(comp instanceof JComponent) {
				((JComponent)comp).setToolTipText(tooltip);
			}
		}
	}
	
	// hold last scaling value
	private static double scaling = -1;
	
	/**
	 * return UI scaling factor. May be different depending on windows setting
	 * 
	 * @return UI Scaling factor
	 */
	public static double getUIScaling() {
		// -1 marks the value as not yet computed; after the first call the result is kept, and
		// later display changes are not picked up.
		if(scaling == -1) {
			// For "1.x" Java versions, the ratio is the Windows default GUI font height plus one
			// over the look-and-feel label font size. For example, height 16 with a 12pt label
			// font gives 17/12 ≈ 1.42. Without the desktop property, 10 is used.
			if (System.getProperty("java.version").startsWith("1.")) {
				Font font = UIManager.getFont("Label.font");
				double fsize = font.getSize2D();
				Integer size = (Integer) Toolkit.getDefaultToolkit().getDesktopProperty("win.defaultGUI.font.height");
				if(size == null) size = 10;
				scaling = (size+1.0) / fsize;
			}
			else if(GraphicsEnvironment.isHeadless()) {
				// headless does not have a screen resolution, use 1.0 instead
				scaling = 1.0;
			}
			else {
				// Otherwise the ratio is screen DPI over 96; for example, 144 DPI gives 1.5.
				scaling = (double)Toolkit.getDefaultToolkit().getScreenResolution() / (double)96;
			}
		}
		return scaling;
	}

	/**
	 * Places the components left to right from grid column 1, each with a 3-pixel right inset;
	 * with no arguments the panel stays empty.
	 */
	public static JComponent wrapComponents(JComponent... comps) {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.insets.right = 3;
		for(int i=0;i<comps.length;i++) {
			panel.add(comps[i], gbc);
			gbc.gridx++;
		}
		
		return panel;
	}
}
