/*
 * A Swing panel that shows one of several components at a time behind a row of tab buttons, and
 * lets a tab be dragged onto another such panel to join its tabs or to split it. Each added
 * component gets an identifier string from a running counter. That identifier is stored as the
 * client property "tabIdentifier" on the component, on the tab content and on the button, and it
 * also names the card in cardPanel, so buttons, cards and listener events are all matched through
 * it. Button clicks arrive in actionPerformed, which either selects the tab or runs the close
 * path: listeners may veto, then tabClosing, removal and tabClosed follow. Drops go through the
 * DropComponent methods: isDropOK paints a preview of the drop zone, and move takes the tab out of
 * its source panel and re-adds it here or in a new panel split beside this one.
 */
package de.bramezo.gui;

import de.bramezo.gui.dnd.DnDUtilities;
import de.bramezo.gui.dnd.DropComponent;
import de.bramezo.gui.dnd.DropTargetAdapter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.AbstractBorder;

public class DockablePanel extends JPanel implements ActionListener,
		DropComponent, WindowConstants
{

	/**
	 * Registered DockableListener objects, notified in insertion order; move copies them into
	 * every panel it creates.
	 */
	private List tabListeners;

	/**
	 * Holds the tabbed components as cards keyed by their tabIdentifier string; showCard makes one
	 * visible.
	 */
	private CardPanel cardPanel;

	/**
	 * Holds the tab buttons in insertion order, left-aligned with no gaps; several methods cast
	 * every child to DockableTabButton, so nothing else may be added here.
	 */
	private JPanel tabButtonPanel;

	/**
	 * Wrapper attached at the edge chosen by tabPosition; its TabComponentsBorder draws the line
	 * after the last tab.
	 */
	private JPanel allButtonsPanel;

	private int tabPosition;

	private int defaultCloseOperation;

	private int closeButtonGap = 5;

	/**
	 * Counter that builds tab identifiers; it only grows, so identifiers stay unique within one
	 * panel after removals, but two panels can both issue "0".
	 */
	private int tabIdentity = 0;

	private Color normalTabBackground;
	
	private Color selectedTabBackground;

	/**
	 * Colour of the shown tab; the constructor derives the other two colours from it.
	 */
	private Color activeTabBackground = UIManager.getColor("Panel.background");

	/**
	 * Button of the shown tab; stays null until the first selection, since addTab does not select.
	 */
	private DockableTabButton selectedButton;

	public DockablePanel()
	{
		this(JTabbedPane.TOP);
	}

	/**
	 * Adds value to red, green and blue, each clamped at 255, and keeps alpha; for example
	 * (250,100,0) with 10 gives (255,110,10).
	 */
	public static Color brigther(Color color, int value)
	{
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		int a = color.getAlpha();
		r = r + value > 255 ? 255 : r + value;
		g = g + value > 255 ? 255 : g + value;
		b = b + value > 255 ? 255 : b + value;
		return new Color(r, g, b, a);
	}

	/**
	 * Subtracts value from each channel, clamped at 0; for example (238,238,238) with 50 gives
	 * (188,188,188).
	 */
	public static Color darker(Color color, int value)
	{
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		int a = color.getAlpha();
		r = r - value < 0 ? 0 : r - value;
		g = g - value < 0 ? 0 : g - value;
		b = b - value < 0 ? 0 : b - value;
		return new Color(r, g, b, a);
	}

	/**
	 * Only DISPOSE_ON_CLOSE makes actionPerformed remove a tab; with any other value the listeners
	 * still get tabClosing but the tab stays.
	 */
	public void setDefaultCloseOperation(int op)
	{
		defaultCloseOperation = op;
	}

	public void addTabListener(DockableListener l)
	{
		tabListeners.add(l);
	}

	public void removeTabListener(DockableListener l)
	{
		tabListeners.remove(l);
	}

	/**
	 * Climbs past every enclosing DockSplitPane or DockablePanel to the first other ancestor, then
	 * walks that whole tree depth-first with an explicit stack and collects every DockablePanel,
	 * this one included. With no parent the stack holds only null, which matches neither type, so
	 * the list is empty.
	 */
	private List<DockablePanel> getAllDockablePanels()
	{
		List<DockablePanel> panels = new ArrayList();
		Component parent = getParent();
		while (parent != null && ( (parent instanceof DockSplitPane) || (parent instanceof DockablePanel)))
			parent = parent.getParent();
		Stack<Component> stack = new Stack();
		stack.push(parent);
		while(!stack.isEmpty())
		{
			Component comp = stack.pop();
			if(comp instanceof Container)
			{
				Container cont = (Container)comp;
				for(int i=0;i<cont.getComponentCount();i++)
				{
					stack.push(cont.getComponent(i));
				}
			}
			if(comp instanceof DockablePanel)
				panels.add((DockablePanel)comp);
		}
		return panels;
	}
	
	public DockablePanel(int tabPosition)
	{
		// Normal tabs are 50 darker than the active colour and selected tabs 30 darker, so the
		// active tab stands out the most.
		normalTabBackground = darker(activeTabBackground, 50);
		selectedTabBackground = darker(activeTabBackground, 30);
		this.tabPosition = tabPosition;
		tabListeners = new ArrayList();
		defaultCloseOperation = DISPOSE_ON_CLOSE;
		createViews();
		// The adapter is created only for what its constructor does with this panel; no reference
		// to it is kept.
		new DockableDropTargetAdapter(this);
	}

	private void createViews()
	{
		setLayout(new BorderLayout());
		cardPanel = new CardPanel();
		add("Center", cardPanel);
		allButtonsPanel = new JPanel();
		allButtonsPanel.setLayout(new BorderLayout());
		allButtonsPanel.setBorder(null);
		allButtonsPanel.setBorder(new TabComponentsBorder());
		tabButtonPanel = new JPanel();
		tabButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		allButtonsPanel.add(tabButtonPanel, BorderLayout.WEST);
		// Removing allButtonsPanel before it has a parent does nothing, so this also serves for
		// the first placement.
		setTabPosition(tabPosition);
	}

	public void setOpaque(boolean b)
	{
		// Passes the flag to the inner panels instead of this one; the null checks cover calls
		// made before createViews has built them.
		if (cardPanel != null)
			cardPanel.setOpaque(b);
		if (tabButtonPanel != null)
			tabButtonPanel.setOpaque(b);
	}

	private void setTabPosition(int pos)
	{
		tabPosition = pos;
		remove(allButtonsPanel);
		// A value other than these four constants leaves the button panel detached.
		// JTabbedPane.TOP equals SwingConstants.TOP, so the default constructor lands in the NORTH
		// branch.
		if (pos == SwingConstants.LEFT)
			add(BorderLayout.WEST, allButtonsPanel);
		else if (pos == SwingConstants.TOP)
			add(BorderLayout.NORTH, allButtonsPanel);
		else if (pos == SwingConstants.BOTTOM)
			add(BorderLayout.SOUTH, allButtonsPanel);
		else if (pos == SwingConstants.RIGHT)
			add(BorderLayout.EAST, allButtonsPanel);
		revalidate();
		repaint();
	}

	public void setBackground(Color col)
	{
		// Only the inner panels are recoloured; the null check covers calls made during JPanel
		// construction, before createViews.
		if (cardPanel != null)
		{
			cardPanel.setBackground(col);
			allButtonsPanel.setBackground(col);
		}
	}

	public void removeAll()
	{
		// No listener is notified and selectedButton keeps its old value. The GridLayout reset
		// only matters if a caller swapped in a GridLayout, because createViews installs a
		// FlowLayout.
		tabButtonPanel.removeAll();
		cardPanel.removeAll();
		if (tabButtonPanel.getLayout() instanceof GridLayout)
		{
			GridLayout gl = (GridLayout) tabButtonPanel.getLayout();
			gl.setRows(1);
			gl.setColumns(1);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if ("CLOSE".equals(e.getActionCommand()))
		{
			DockableTabButton tabButton = (DockableTabButton) e.getSource();
			if (tabButton.isCloseable())
			{
				boolean close = true;
				String tabIdentifier = (String) tabButton
						.getClientProperty("tabIdentifier");
				DockableEvent event = new DockableEvent(this, tabIdentifier);
				// Because of the short-circuit &&, once one listener refuses, the remaining
				// listeners are not asked.
				for (int i = 0; i < tabListeners.size(); i++)
				{
					DockableListener l = (DockableListener) tabListeners.get(i);
					close = close && l.isTabClosingAllowed(event);
				}
				if (close)
				{
					for (int i = 0; i < tabListeners.size(); i++)
					{
						DockableListener l = (DockableListener) tabListeners
								.get(i);
						l.tabClosing(event);
					}
					if (defaultCloseOperation == DISPOSE_ON_CLOSE)
					{
						Component comp = this.getTabbedComponent(tabIdentifier);
						// With other tabs left, removeTab handles card, button, tabClosed and
						// reselection.
						if (tabButtonPanel.getComponentCount() > 1)
						{
							// Just remove the component
							removeTab(comp.getName());
						}
						else
						{
							// The last tab in a split: the split is replaced by its other side, so
							// this panel leaves the hierarchy and only tabClosed is fired, while
							// the card and button stay inside the detached panel. Outside a split
							// the panel stays, now empty.
							Component parent = this.getParent();
							if (parent instanceof DockSplitPane)
							{
								Component remaining = null;
								DockSplitPane split = (DockSplitPane) parent;
								if (split.isLeftComponent(this))
								{
									remaining = split.getRightComponent();
								}
								else
									remaining = split.getLeftComponent();
								JComponent grandfather = (JComponent) split
										.getParent();
								replace(grandfather, (JComponent) split,
										remaining);
								fireTabClosed(comp.getName(), comp);
							}
							else
								removeTab(comp.getName());
						}
						if (tabButtonPanel.getComponentCount() > 0)
						{
							// This only marks the button; it shows no card and fires no
							// tabActivated.
							DockableTabButton button = (DockableTabButton) tabButtonPanel.getComponent(0);
							button.setSelected(true);
						}
					}
				}
			}
		}
		else
		{
			// Every command other than "CLOSE" is treated as a click that selects the tab.
			DockableTabButton bt = (DockableTabButton) e.getSource();
			String tabIdentifier = (String) bt.getClientProperty("tabIdentifier");
			setSelectedTab(tabIdentifier);
		}
	}

	public void removeTabbedComponent(Component comp)
	{
		removeTab(comp.getName());
	}

	public void removeTab(String name)
	{
		// Component and button are looked up before removal, so tabClosed still gets the component
		// and the selection check can compare buttons.
		Component tc = getTabbedComponent(name);
		DockableTabButton tab = getTab(name);
		cardPanel.remove(name);
		removeTabButton(name);
		fireTabClosed(name, tc);
		repaint();
		// Removing the shown tab selects the first remaining one; removing the last tab leaves
		// selectedButton pointing at the removed button.
		if (tab == selectedButton && tabButtonPanel.getComponentCount() > 0)
		{
			DockableTabButton bt = (DockableTabButton) tabButtonPanel.getComponent(0);
			String tabIdentifier = (String) bt.getClientProperty("tabIdentifier");
			setSelectedTab(tabIdentifier);
		}
	}

	private void fireTabClosed(String name, Component tc)
	{
		DockableEvent event = new DockableEvent(this, name, tc);
		for (int i = 0; i < tabListeners.size(); i++)
		{
			DockableListener l = (DockableListener) tabListeners.get(i);
			l.tabClosed(event);
		}
	}

	private void removeTabButton(String tabIdentifier)
	{
		// Removes only the first match; tabIdentifier must not be null.
		for (int i = 0; i < tabButtonPanel.getComponentCount(); i++)
		{
			JComponent button = (JComponent) tabButtonPanel
					.getComponent(i);
			if (tabIdentifier.equals(button.getClientProperty("tabIdentifier")))
			{
				tabButtonPanel.remove(i);
				break;
			}
		}
	}

	/**
	 * Returns null for a null or unknown identifier.
	 */
	private DockableTabButton getTab(String tabIdentifier)
	{
		DockableTabButton comp = null;
		for (int i = 0; i < tabButtonPanel.getComponentCount(); i++)
		{
			DockableTabButton c = (DockableTabButton) tabButtonPanel.getComponent(i);
			if (tabIdentifier != null &&
					tabIdentifier.equals(c.getClientProperty("tabIdentifier")))
			{
				comp = c;
				break;
			}
		}
		return comp;
	}

	/**
	 * Matches on the button text; addTab uses it to keep titles unique.
	 */
	private DockableTabButton getTabByTitle(String title)
	{
		for (int i = 0; i < tabButtonPanel.getComponentCount(); i++)
		{
			DockableTabButton c = (DockableTabButton) tabButtonPanel.getComponent(i);
			if (title.equals(c.getText()))
				return c;
		}
		return null;
	}

	public void addTab(String title, JComponent comp, boolean closeable)
	{
		// Appends a counter until the title is unused; with "HALLO" and "HALLO (1)" present, it
		// tries "HALLO (1)" and then takes "HALLO (2)".
		Component c = getTabByTitle(title);
		int count = 1;
		String n = title;
		while (c != null)
		{
			n = title + " (" + (count++) + ")";
			c = getTabByTitle(n);
		}
		title = n;
		JLabel tab = new JLabel(title);
		addTab(tab, comp, closeable);
	}

	public void addTab(JComponent tabComp, JComponent comp, boolean closeable)
	{
		// The new tab is not selected; callers use setSelectedTab to show it.
		DockableTabButton tab = new DockableTabButton(tabComp);
		tab.setBackground(getNormalTabBackground());
		tab.setCloseable(closeable);
		String tabIdentifier = "" + (tabIdentity++);
		// The card is added before the button and the event, so listeners in tabAdded see a
		// complete tab.
		cardPanel.add(tabIdentifier, comp);
		comp.putClientProperty("tabIdentifier", tabIdentifier);
		tabComp.putClientProperty("tabIdentifier", tabIdentifier);
		tab.putClientProperty("tabIdentifier", tabIdentifier);
		// Ties the button's drag to comp, which move later reads back from the transfer data.
		tab.makeDragable(comp);
		tab.addActionListener(this);
		tabButtonPanel.add(tab);
		DockableEvent event = new DockableEvent(this, tabIdentifier, comp);
		for (int i = 0; i < tabListeners.size(); i++)
		{
			DockableListener l = (DockableListener) tabListeners.get(i);
			l.tabAdded(event);
		}
	}

	private Component getComponent(DockableTabButton button)
	{
		String name = button.getName();
		return cardPanel.getComponent(name);
	}

	public Component[] getTabbedComponents()
	{
		return cardPanel.getComponents();
	}

	/**
	 * This method collects the user defined tab components and returns them.
	 */
	public Component[] getTabComponents()
	{
		// Relies on each button holding its tab content as child 0.
		Component[] c = tabButtonPanel.getComponents();
		Component[] comps = new Component[c.length];
		for (int i = 0; i < c.length; i++)
		{
			DockableTabButton bt = (DockableTabButton) c[i];
			Component tabComp = bt.getComponent(0);
			comps[i] = tabComp;
		}
		return comps;
	}

	public void setTitle(JComponent comp, String text)
	{
		// comp must be a tabbed component of this panel; otherwise getTab returns null.
		DockableTabButton bt = getTab((String) comp
				.getClientProperty("tabIdentifier"));
		bt.setText(text);
	}

	/**
	 * Shared by every panel; getAcceptedDropFlavors offers only slot 0.
	 */
	public static DataFlavor[] flavors = new DataFlavor[1];

	/**
	 * Zero insets, so it takes no space. It draws the base line from the end of the last tab to
	 * the right edge; for a last button at x 120 with width 60, the line starts at 178.
	 */
	class TabComponentsBorder extends AbstractBorder
	{
		public TabComponentsBorder()
		{
			super();
		}

		public boolean isBorderOpaque()
		{
			return false;
		}

		public Insets getBorderInsets(Component c)
		{
			return new Insets(0, 0, 0, 0);
		}

		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height)
		{
			super.paintBorder(c, g, x, y, width, height);
			g.setColor(c.getBackground().darker());
			if (tabButtonPanel.getComponentCount() > 0)
			{
				Component comp = tabButtonPanel.getComponent(tabButtonPanel
						.getComponentCount() - 1);
				int start = comp.getLocation().x + comp.getSize().width - 2;
				g.drawLine(start, height - 1, c.getWidth(), height - 1);
			}
		}
	}

	/**
	 * Drop target used in the main demo; clicking it toggles whether drops are accepted, and it
	 * offers no drop actions.
	 */
	private static class DropButton extends JButton implements DropComponent
	{
		boolean dropOk = false;

		public DropButton()
		{
			super("dropOk: false");
			DnDUtilities.init(this);
			addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					dropOk = !dropOk;
					setText("dropOk: " + dropOk);
				}
			});
		}

		public boolean isDropOK(List flavors, Point p)
		{
			return dropOk;
		}

		public void move(DropTargetDropEvent e, DataFlavor flavor, Object o)
		{
		}

		public void copy(DropTargetDropEvent e, DataFlavor flavor, Object o)
		{
		}

		public int getDropActions()
		{
			return 0;
		}

		public List getAcceptedDropFlavors(List list)
		{
			return null;
		}

	}

	/**
	 * Opens a demo frame with four tabs, the last one not closeable; no tab is selected until a
	 * button is clicked.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel content = new JPanel();
		content.setLayout(new GridLayout());
		DockablePanel tabs = new DockablePanel(JTabbedPane.TOP);
		JPanel panel = new JPanel();
		panel.setBackground(Color.BLUE);
		panel.setLayout(new BorderLayout());
		panel.add(new JButton("Test"), BorderLayout.CENTER);
		tabs.addTab("HALLO", panel, true);
		panel = new JPanel();
		panel.setBackground(Color.RED);
		panel.setLayout(new BorderLayout());
		panel.add(new DropButton(), BorderLayout.CENTER);
		tabs.addTab("WELT", panel, true);
		panel = new JPanel();
		panel.setBackground(Color.GREEN);
		panel.setLayout(new BorderLayout());
		JTextArea area = new JTextArea();
		// Removes the text area's own drag handling from the demo.
		area.setTransferHandler(null);
		panel.add(area, BorderLayout.CENTER);
		tabs.addTab("MARTIN", panel, true);
		panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setLayout(new BorderLayout());
		panel.add(new JButton("Test"), BorderLayout.CENTER);
		tabs.addTab("HIER", panel, false);
		content.add(tabs);
		frame.getContentPane().add(content);
		frame.setSize(400, 400);
		frame.show();
	}

	private void setSelectedTab(String tabIdentifier)
	{
		if(tabIdentifier == null)
			return;
		// bt must exist in this panel, since it is dereferenced below.
		DockableTabButton bt = getTab(tabIdentifier);
		if (selectedButton != null && selectedButton != bt)
		{
			selectedButton.setBackground(getNormalTabBackground());
			selectedButton.setSelected(false);
		}
		cardPanel.showCard(tabIdentifier);
		selectedButton = bt;
		// Every panel in the tree shows its current tab in the selected colour, using this panel's
		// colour, and then bt is overridden with the active colour. The loop must run first,
		// because this panel's selectedButton is already bt and would otherwise be recoloured.
		List<DockablePanel> list = getAllDockablePanels();
		for(DockablePanel dock:list)
		{
			if(dock.selectedButton != null)
				dock.selectedButton.setBackground(getSelectedTabBackground());
		}
		bt.setBackground(getActiveTabBackground());
		bt.setSelected(true);
		DockableEvent event = new DockableEvent(this, tabIdentifier);
		for (int i = 0; i < tabListeners.size(); i++)
		{
			DockableListener l = (DockableListener) tabListeners.get(i);
			l.tabActivated(event);
		}
	}
	
	public void setSelectedTab(JComponent tabbedComponent)
	{
		setSelectedTab((String) tabbedComponent.getClientProperty("tabIdentifier"));
	}

	/**
	 * Puts remaining where father was in grandfather, keeping the left or right side inside a
	 * split. If father is on neither side, nothing is swapped, but the split is still revalidated.
	 */
	private void replace(JComponent grandfather, JComponent father,
			Component remaining)
	{
		if (grandfather instanceof DockSplitPane)
		{
			DockSplitPane split = (DockSplitPane) grandfather;
			if (split.isLeftComponent(father))
			{
				split.remove(father);
				split.setLeftComponent(remaining);
			}
			else if (split.isRightComponent(father))
			{
				split.remove(father);
				split.setRightComponent(remaining);
			}
		}
		else
		{
			grandfather.remove(father);
			grandfather.add(remaining);
		}
		grandfather.revalidate();
		grandfather.repaint();
	}

	class DockableDropTargetAdapter extends DropTargetAdapter
	{
		public DockableDropTargetAdapter(DropComponent comp)
		{
			super(comp);
		}

		public void dragExit(java.awt.dnd.DropTargetEvent e)
		{
			// Repaints to erase the zone outline that isDropOK drew directly onto the panel.
			super.dragExit(e);
			JComponent jcomp = (JComponent) dropComponent;
			jcomp.repaint();
		}

		public void dragOver(java.awt.dnd.DropTargetDragEvent e)
		{
			super.dragOver(e);
		}
	}

	/**
	 * Each edge test checks the outer quarter using integer division; at width 400 the right zone
	 * is x > 300 and the left zone is x < 100.
	 */
	private boolean dropOnRightEdge(Component comp, Point p)
	{
		Dimension size = comp.getSize();
		if (p.x > size.width - size.width / 4)
			return true;
		return false;
	}

	private boolean dropOnLeftEdge(Component comp, Point p)
	{
		Dimension size = comp.getSize();
		if (p.x < size.width / 4)
			return true;
		return false;
	}

	private boolean dropOnTopEdge(Component comp, Point p)
	{
		Dimension size = comp.getSize();
		if (p.y < size.height / 4)
			return true;
		return false;
	}

	private boolean dropOnBottomEdge(Component comp, Point p)
	{
		Dimension size = comp.getSize();
		if (p.y > size.height - size.height / 4)
			return true;
		return false;
	}

	public boolean isDropOK(List flavors, Point p)
	{
		JComponent jcomp = this;
		// Draws onto the screen graphics instead of waiting for paintComponent, so the outline
		// lasts only until the next repaint.
		Graphics g = jcomp.getGraphics();
		jcomp.paint(g);
		g.setColor(jcomp.getBackground().darker());
		Dimension size = jcomp.getSize();
		Dimension dim = tabButtonPanel.getSize();
		// A point over the tab strip means joining the tabs and outlines the whole panel.
		// Otherwise the edges are tested right, left, bottom, top, so corners go to the sides: at
		// 400x400, (50,380) counts as left.
		if (dim.width > p.x && dim.height > p.y)
		{
			g.drawRect(0, 0, size.width - 1, size.height - 1);
		}
		else if (dropOnRightEdge(jcomp, p))
		{
			g.drawRect(size.width - size.width / 4, 0, size.width / 4 - 1,
					size.height - 1);
		}
		else if (dropOnLeftEdge(jcomp, p))
		{
			g.drawRect(0, 0, size.width / 4, size.height - 1);
		}
		else if (dropOnBottomEdge(jcomp, p))
		{
			g.drawRect(0, size.height - size.height / 4, size.width - 1,
					size.height / 4 - 1);
		}
		else if (dropOnTopEdge(jcomp, p))
		{
			g.drawRect(0, 0, size.width - 1, size.height / 4);
		}
		else
		{
			g.drawRect(0, 0, size.width - 1, size.height - 1);
		}
		g.dispose();
		// Every drop point is accepted; only the outline differs.
		return true;
	}

	public void move(DropTargetDropEvent e, DataFlavor flavor, Object o)
	{
		// The transfer data is an array of title and tabbed component; the component's grandparent
		// must be the source DockablePanel, which holds it in its cardPanel.
		Object[] obj = (Object[]) o;
		String title = (String) obj[0];
		JComponent comp = (JComponent) obj[1];
		String name = (String) comp.getClientProperty("tabIdentifier");
		Point p = e.getLocation();
		DockablePanel source = (DockablePanel) comp.getParent().getParent();
		// Dropping a panel's only tab onto itself is refused, since removing it first would leave
		// nothing to split against.
		if (source == this && cardPanel.getComponentCount() == 1)
		{
			repaint();
			e.dropComplete(false);
			return;
		}
		// The button is fetched before removal so its closeable flag carries over to the new tab.
		DockableTabButton tabButton = source.getTab(name);
		source.removeTab(name);
		JComponent parent = (JComponent) source.getParent();
		// A source panel emptied by the drag gives its split's place to the other side, as in
		// actionPerformed.
		if (source.cardPanel.getComponentCount() == 0
				&& parent instanceof DockSplitPane)
		{
			DockSplitPane split = (DockSplitPane) parent;
			if (split.isLeftComponent(source))
			{
				Component remaining = split.getRightComponent();
				JComponent parent2 = (JComponent) split.getParent();
				replace(parent2, parent, remaining);
			}
			else if (split.isRightComponent(source))
			{
				Component remaining = split.getLeftComponent();
				JComponent parent2 = (JComponent) split.getParent();
				replace(parent2, parent, remaining);
			}
		}
		Dimension size = getSize();
		Dimension dim = tabButtonPanel.getSize();
		boolean closeable = tabButton.isCloseable();
		// Re-added tabs get a new identifier, may get a renamed title, and are not selected.
		if (dim.width > p.x && dim.height > p.y)
		{
			addTab(title, comp, closeable);
			repaint();
		}
		else if (dropOnRightEdge(this, p))
		{
			parent = (JComponent) getParent();
			DockablePanel panel = new DockablePanel(JTabbedPane.TOP);
			panel.setActiveTabBackground(getActiveTabBackground());
			panel.setNormalTabBackground(getNormalTabBackground());
			panel.setSelectedTabBackground(getSelectedTabBackground());
			copyListeners(panel);
			panel.addTab(title, comp, closeable);
			DockSplitPane spane = new DockSplitPane();
			// Putting this panel into the new split detaches it from its parent, and the split is
			// then added to that parent. The divider at 0.75 gives the new panel the outer
			// quarter.
			spane.setLeftComponent(this);
			spane.setRightComponent(panel);
			parent.add(spane);
			spane.setPreferredSize(size);
			parent.validate();
			parent.repaint();
			spane.setDividerLocation(0.75);
		}
		else if (dropOnLeftEdge(this, p))
		{
			parent = (JComponent) getParent();
			DockablePanel panel = new DockablePanel(JTabbedPane.TOP);
			panel.setActiveTabBackground(getActiveTabBackground());
			panel.setNormalTabBackground(getNormalTabBackground());
			panel.setSelectedTabBackground(getSelectedTabBackground());
			copyListeners(panel);
			panel.addTab(title, comp, closeable);
			DockSplitPane spane = new DockSplitPane();
			spane.setRightComponent(this);
			spane.setLeftComponent(panel);
			parent.add(spane);
			spane.setPreferredSize(size);
			parent.validate();
			parent.repaint();
			// The new panel is on the left this time, so the divider at 0.25 again gives it a
			// quarter.
			spane.setDividerLocation(0.25);
		}
		else if (dropOnTopEdge(this, p))
		{
			parent = (JComponent) getParent();
			DockablePanel panel = new DockablePanel(JTabbedPane.TOP);
			panel.setActiveTabBackground(getActiveTabBackground());
			panel.setNormalTabBackground(getNormalTabBackground());
			panel.setSelectedTabBackground(getSelectedTabBackground());
			copyListeners(panel);
			panel.addTab(title, comp, closeable);
			DockSplitPane spane = new DockSplitPane();
			// Top and bottom drops change the orientation; the new panel goes first for top and
			// second for bottom, mirroring the left and right cases.
			spane.setOrientation(SwingConstants.HORIZONTAL);
			spane.setRightComponent(this);
			spane.setLeftComponent(panel);
			parent.add(spane);
			spane.setPreferredSize(size);
			parent.validate();
			parent.repaint();
			spane.setDividerLocation(0.25);
		}
		else if (dropOnBottomEdge(this, p))
		{
			parent = (JComponent) getParent();
			DockablePanel panel = new DockablePanel(JTabbedPane.TOP);
			panel.setActiveTabBackground(getActiveTabBackground());
			panel.setNormalTabBackground(getNormalTabBackground());
			panel.setSelectedTabBackground(getSelectedTabBackground());
			copyListeners(panel);
			panel.addTab(title, comp, closeable);
			DockSplitPane spane = new DockSplitPane();
			spane.setOrientation(SwingConstants.HORIZONTAL);
			spane.setLeftComponent(this);
			spane.setRightComponent(panel);
			parent.add(spane);
			spane.setPreferredSize(size);
			parent.validate();
			parent.repaint();
			spane.setDividerLocation(0.75);
		}
		else
		{
			addTab(title, comp, closeable);
			repaint();
		}
	}

	private void copyListeners(DockablePanel target)
	{
		// The same listener objects are shared, so one listener hears events from both panels.
		for (int i = 0; i < tabListeners.size(); i++)
		{
			target.addTabListener((DockableListener) tabListeners.get(i));
		}
	}

	/**
	 * Copy drops do nothing; getDropActions announces only moves.
	 */
	public void copy(DropTargetDropEvent e, DataFlavor flavor, Object o)
	{
	}

	public int getDropActions()
	{
		return DnDConstants.ACTION_MOVE;
	}

	public List getAcceptedDropFlavors(List list)
	{
		// Ignores its argument and returns a new list holding slot 0 of flavors.
		Vector v = new Vector();
		v.add(flavors[0]);
		return v;
	}

	public Component getTabbedComponent(String tabIdentifier)
	{
		// The result for an unknown identifier depends on CardPanel.getComponent.
		return cardPanel.getComponent(tabIdentifier);
	}

	public Color getNormalTabBackground()
	{
		return normalTabBackground;
	}

	/**
	 * Colour setters affect only buttons coloured afterwards; existing buttons keep their colours
	 * until they are reselected or deselected.
	 */
	public void setNormalTabBackground(Color normalTabBackground)
	{
		this.normalTabBackground = normalTabBackground;
	}

	public Color getSelectedTabBackground()
	{
		return selectedTabBackground;
	}

	public void setSelectedTabBackground(Color selectedTabBackground)
	{
		this.selectedTabBackground = selectedTabBackground;
	}

	public Color getActiveTabBackground()
	{
		return activeTabBackground;
	}

	public void setActiveTabBackground(Color activeTabBackground)
	{
		// move passes all three colours on to the panels it creates.
		this.activeTabBackground = activeTabBackground;
	}
}
