/*
 * Builds a tabbed view from a CardPanel and a panel of toggle buttons placed on the side given by
 * the tab position. Each addTab wraps the component in a borderless scroll pane and adds it as a
 * card under a key, the name or the tooltip. It also adds a button whose action command is that
 * key, so actionPerformed can show the matching card. A ButtonGroup allows one selected button,
 * the first button added after construction or removeAll starts selected, and the button grid
 * grows by one column or row per further tab.
 */
package de.bramezo.gui;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class SpecialTabPanel extends JPanel implements ActionListener
{
   private CardPanel  m_cardPanel;
   private JPanel     m_buttonPanel;
   private int        m_tabPosition;
   /**
    * True until the first button exists; it decides both the initial selection and whether the
    * grid must grow.
    */
   private boolean    m_first= true;
   private ButtonGroup m_group;
   
   public SpecialTabPanel(int tabPosition)
   {
      m_tabPosition = tabPosition;
      createViews();
   }

   private void createViews()
   {
      setLayout(new BorderLayout());
      m_cardPanel = new CardPanel();
      add(BorderLayout.CENTER, m_cardPanel);

      m_buttonPanel = new JPanel();
      m_buttonPanel.setLayout(new GridLayout(1,1));
      setTabPosition(m_tabPosition);
      m_group = new ButtonGroup();
   }
   
   public void setOpaque(boolean b)
   {
      super.setOpaque(b);
      // The null checks matter because the superclass constructor can call setOpaque before
      // createViews has built the inner panels.
      if(m_cardPanel != null)
      {
         m_cardPanel.setOpaque(b);
      }
      if(m_buttonPanel != null)
      {
         m_buttonPanel.setOpaque(b);
      }
   }
   
   private void setTabPosition(int pos)
   {
      m_tabPosition = pos;
      // Removing first keeps the panel from being attached twice; a value other than the four
      // SwingConstants sides leaves the buttons out of the layout.
      remove(m_buttonPanel);
      if(pos == SwingConstants.WEST)
      {
         add(BorderLayout.WEST, m_buttonPanel);
      }
      else if(pos == SwingConstants.NORTH)
      {
         add(BorderLayout.NORTH, m_buttonPanel);
      }
      else if(pos == SwingConstants.SOUTH)
      {
         add(BorderLayout.SOUTH, m_buttonPanel);
      }
      else if(pos == SwingConstants.EAST)
      {
         add(BorderLayout.EAST, m_buttonPanel);
      }
      revalidate();
      repaint();
   }
   
   public void removeAll()
   {
      // Only the contents of the two inner panels are cleared; the grid returns to 1x1 and m_first
      // is reset, so the next tab again fills the first cell and starts selected.
      m_buttonPanel.removeAll();
      m_cardPanel.removeAll();
      m_group = new ButtonGroup();
      GridLayout gl = (GridLayout)m_buttonPanel.getLayout();
      gl.setRows(1);
      gl.setColumns(1);
      m_first = true;
   }
   
   public void actionPerformed(ActionEvent e)
   {
      m_cardPanel.showCard(e.getActionCommand());
   }
   
   public void addTab(String name, JComponent comp)
   {
      JScrollPane sp = new JScrollPane(comp);
      // Copies the current opacity; a later setOpaque reaches only the two inner panels, not
      // scroll panes added before it.
      sp.setOpaque(isOpaque());
      sp.setBorder(null);
      m_cardPanel.add(name, sp);
      createButton(name);
   }
   
   public void addTab(Icon normal, Icon selected, JComponent comp, String tooltip)
   {
      JScrollPane sp = new JScrollPane(comp);
      sp.setOpaque(isOpaque());
      sp.setBorder(null);
      m_cardPanel.add(tooltip, sp);
      createButton(normal, selected, tooltip);
   }

   private void createButton(Icon normal, Icon selected, String tooltip)
   {
      adjustGridLayout();
      IconToggleButton bt = new IconToggleButton(normal);
      bt.setActionCommand(tooltip);
      bt.addActionListener(this);
      bt.setBorder(null);
      bt.setSelectedIcon(selected);
      bt.setContentAreaFilled(false);
      bt.setFocusPainted(false);
      bt.setBorderPainted(false);
      bt.setMargin(new Insets(0,0,0,0));
      bt.setToolTipText(tooltip);
      m_buttonPanel.add(bt);
      m_group.add(bt);
      if(m_first)
      {
         bt.setSelected(true);
      }
      m_first = false;
   }
   
   private void createButton(String name)
   {
      adjustGridLayout();
      // Without an explicit action command the button reports its text, which is also the card
      // key.
      JToggleButton bt = new JToggleButton(name);
      bt.addActionListener(this);
      m_buttonPanel.add(bt);
      m_group.add(bt);
      if(m_first)
      {
         bt.setSelected(true);
      }
      m_first = false;
   }

   private void adjustGridLayout()
   {
      // The first button fills the initial 1x1 cell; at NORTH, three tabs set columns to 1, 2,
      // then 3, giving a single row of three.
      if(!m_first)
      {
         GridLayout gl = (GridLayout)m_buttonPanel.getLayout();
         if(m_tabPosition == SwingConstants.NORTH
               || m_tabPosition == SwingConstants.SOUTH)
         {
            gl.setColumns(gl.getColumns()+1);
         }
         else
         {
            gl.setRows(gl.getRows()+1);
         }
      }
   }
   
   class IconToggleButton extends JToggleButton
   {
      public IconToggleButton(Icon icon)
      {
         super(icon);
      }
      
      public void paintComponent(Graphics g)
      {
         ImageIcon icon;
         // Both icons must be ImageIcons because of the casts; the image is stretched over the
         // whole button and nothing else is painted.
         if(isSelected())
         {
             icon = (ImageIcon)getSelectedIcon();
         }
         else
         {
            icon = (ImageIcon)getIcon();
         }
         g.drawImage(icon.getImage(), 0, 0, getWidth(), getHeight(), this);
      }
   }
   
   public static void main(String[] args)
   {
      JFrame frame = new JFrame();
      JTabbedPane tabs = new JTabbedPane();
      tabs.add("HALLO", new JLabel());
      tabs.add("WELT", new JLabel());
      tabs.add("KLAUS", new JLabel());
      tabs.add("HIER", new JLabel());
      tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      frame.getContentPane().add(tabs);
      frame.pack();
      frame.show();
   }
}
