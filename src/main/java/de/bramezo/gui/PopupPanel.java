/*
 * Shows this panel as a lightweight popup on the popup layer of an invoker's root pane, removes it
 * once the mouse leaves its area, and then sends action listeners a CLOSED command. show registers
 * the panel as mouse listener on itself and on every descendant, places it at the point given
 * relative to the invoker at its preferred size, and stores the layered pane so that close can
 * detach it; close therefore needs an earlier show.
 */
package de.bramezo.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class PopupPanel extends JPanel implements MouseListener
{

   private Container m_parent;
   /**
    * Created lazily by the add and remove methods; notifyListener treats null as having no
    * listeners.
    */
   private Vector    m_listener;


   public void addActionListener(ActionListener l)
   {
      if(m_listener == null)
      {
         m_listener = new Vector();
      }
      m_listener.addElement(l);
   }


   public void removeActionListener(ActionListener l)
   {
      if(m_listener == null)
      {
         m_listener = new Vector();
      }
      m_listener.removeElement(l);
   }


   public void removeAllActionListener()
   {
      if(m_listener == null)
      {
         m_listener = new Vector();
      }
      m_listener.clear();
   }


   private void notifyListener()
   {
      if(m_listener == null)
      {
         return;
      }
      for(int i = 0; i < m_listener.size(); i++)
      {
         ActionListener l = (ActionListener)m_listener.elementAt(i);
         // Each listener gets a new event with id 1, command CLOSED and this panel as source.
         ActionEvent ae = new ActionEvent(this, 1, "CLOSED");
         l.actionPerformed(ae);
      }
   }


   private void registerMouseListener(Component comp)
   {
      // Removing first stops a repeated show from registering the same listener twice on a
      // component.
      comp.removeMouseListener(this);
      comp.addMouseListener(this);
      // The recursion covers only children present at show time; components added later get no
      // listener.
      if(comp instanceof Container)
      {
         Container cont = (Container)comp;
         int count = cont.getComponentCount();
         for(int i = 0; i < count; i++)
         {
            Component c = cont.getComponent(i);
            registerMouseListener(c);
         }
      }
   }


   public void show(JComponent invoker, int x, int y)
   {
      registerMouseListener(this);
      JRootPane root = invoker.getRootPane();
      Point p = new Point(x, y);
      JLayeredPane lpane = root.getLayeredPane();
      lpane.add(this, JLayeredPane.POPUP_LAYER);
      m_parent = lpane;
      Dimension dim = getPreferredSize();
      p = SwingUtilities.convertPoint(invoker, p, lpane);
      setBounds(p.x, p.y, dim.width, dim.height);
      revalidate();
      repaint();
      setVisible(true);
   }


   public void mouseReleased(final MouseEvent e){}


   public void mouseClicked(final MouseEvent e){}


   public void mouseEntered(final MouseEvent e){}


   public void mousePressed(final MouseEvent e){}


   public void mouseExited(final MouseEvent e)
   {
      // Exit events also come from children, so the point is mapped into this panel's coordinates
      // and the popup closes only on or beyond an edge; in a 100x50 panel, (100, 20) closes it,
      // while moving from the panel onto a child at (10, 10) does not.
      Point p = SwingUtilities.convertPoint((Component)e.getSource(), e.getX(), e.getY(), this);
      if(p.x <= 0 || p.y <= 0 || p.x >= getWidth() || p.y >= getHeight())
      {
         close(true);
      }
   }


   public void close(boolean notify)
   {
      m_parent.remove(this);
      m_parent.repaint();
      // close(false) detaches the panel without notifying anyone.
      if(notify)
      {
         notifyListener();
      }
   }


   public static void main(String[] args)
   {
      JFrame f = new JFrame();
      f.setSize(200, 200);
      final JButton bt = new JButton("XYSAEW");
      f.getContentPane().add(bt);
      bt.setForeground(Color.red);
      bt.addActionListener(new java.awt.event.ActionListener()
      {

         public void actionPerformed(ActionEvent e)
         {
            PopupPanel pp = new PopupPanel();
            pp.add(new JLabel("Hallo"));
            pp.show(bt, 5, 5);
         }
      });
      f.show();
   }
}
