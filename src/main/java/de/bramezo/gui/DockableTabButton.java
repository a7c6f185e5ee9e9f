/*
 * Shows one tab's component beside a close icon and turns mouse clicks into ActionEvents for the
 * listeners that have been added. The instance listens for mouse events on itself, on the tab
 * component and on the close label. A left click on the close label sends the command "CLOSE", and
 * any other left click sends the tab text. A right click opens a rename popup, but only when the
 * tab component is a JLabel. makeDragable registers both the panel and the tab component as drag
 * sources through DnDUtilities.
 */
package de.bramezo.gui;

import de.bramezo.gui.dnd.DnDUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Die Klasse DockableTabButton bildet partiell einen Tab eines
 * {@link DockablePanel} ab.
 */
class DockableTabButton extends JPanel implements MouseListener
{
    private boolean isSelected = false;
    private GridBagConstraints gbc;
    private JLabel closeLabel;

    /**
     * Raw list of ActionListeners, notified in the order they were added; adding the same listener
     * twice makes it receive each event twice.
     */
    private List listeners = new ArrayList(1);
    private JComponent tabComp = null;

    /**
     * Static, so the icon is loaded once, when the class is initialized, from a classpath resource
     * resolved through DockablePanel's class.
     */
    private static Icon closeIcon = new ImageIcon(
                    DockablePanel.class.getResource("/media/cancel.png"));

    /**
     * Erzeugt einen neuen TabButton mit der gegebenen Komponente und
     * einem Schliesskreuz.
     * @param comp Die Komponente des Tabs
     */
    public DockableTabButton(JComponent comp)
    {
        tabComp = comp;
        setLayout(new GridBagLayout());
        setBorder(new TabBorder());
        gbc = new GridBagConstraints();
        // Only the relative position matters: both children share row 100, and the close label
        // goes one column to the right of the component.
        gbc.gridx = 100;
        gbc.gridy = 100;
        gbc.insets.left = 0;
        gbc.insets.top = 0;
        gbc.insets.right = 0;
        gbc.insets.bottom = 0;
        // The tab component must be child 0, because getText, setText and setSelected all reach it
        // through getComponent(0).
        add(comp, gbc);
        gbc.gridx++;

        closeLabel = new JLabel();
        closeLabel.setIcon(closeIcon);
        closeLabel.setOpaque(false);
        add(closeLabel, gbc);
        // One listener on three sources means a click anywhere on the tab reaches mouseClicked,
        // and e.getSource() tells the close label apart.
        closeLabel.addMouseListener(this);
        addMouseListener(this);
        comp.addMouseListener(this);
        // Copies the panel background into both children before the tab is first shown.
        setSelected(false);
    }

    /**
     * Closeability has no field of its own; isCloseable reads it back from the close label's
     * visibility.
     */
    void setCloseable(boolean closeable)
    {
        closeLabel.setVisible(closeable);
    }

    public void setBackground(Color bg)
    {
        super.setBackground(bg);
        revalidate();
        repaint();
    }

    public boolean isCloseable()
    {
        return closeLabel.isVisible();
    }

    /**
     * Setzt das gegebene Panel als draggable
     */
    protected void makeDragable(Component dragComponent)
    {
        // Two drag components are registered, so a drag starting on the panel or on the tab
        // component both move dragComponent.
        DockDragComponent ddc = new DockDragComponent(this, dragComponent);
        DnDUtilities.init(ddc);
        ddc = new DockDragComponent(tabComp, dragComponent);
        DnDUtilities.init(ddc);
    }

    public String getText()
    {
        String text = null;
        // Returns null when child 0 is not a JLabel; setText then does nothing at all.
        if (getComponent(0) instanceof JLabel)
        {
            text = ((JLabel) getComponent(0)).getText();
        }
        return text;
    }

    public void setText(String text)
    {
        if (getComponent(0) instanceof JLabel)
        {
            ((JLabel) getComponent(0)).setText(text);
        }
    }

    public void setSelected(boolean b)
    {
        isSelected = b;
        // The flag does not change any colour here; only the panel background is passed on to both
        // children.
        closeLabel.setBackground(getBackground());
        getComponent(0).setBackground(getBackground());
        revalidate();
        repaint();
    }

    private boolean isSelected()
    {
        return isSelected;
    }

    public void addActionListener(ActionListener l)
    {
        listeners.add(l);
    }

    private DockablePanel getDockablePanel()
    {
        // Precondition: the tab must sit inside a DockablePanel and every ancestor up to it must
        // be a JComponent, or the cast fails.
        JComponent parent = (JComponent) getParent();
        while (! (parent instanceof DockablePanel))
        {
            parent = (JComponent) parent.getParent();
        }
        return (DockablePanel) parent;
    }

    public void mouseClicked(MouseEvent e)
    {
        Object o = e.getSource();
        /*
         * Linker Mausklick
         */
        if (SwingUtilities.isLeftMouseButton(e))
        {
            ActionEvent evt = null;
            if (o == closeLabel)
            {
                evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "CLOSE");
            }
            else
            {
                evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
            }
            // Marks the tab selected before the listeners run, so they already see it as selected.
            setSelected(true);
            for (int i = 0; i < listeners.size(); i++)
            {
                ActionListener l = (ActionListener) listeners.get(i);
                l.actionPerformed(evt);
            }
        }
        /*
         * Aufklappen eines Popup Menus
         */
        if (SwingUtilities.isRightMouseButton(e) && tabComp instanceof JLabel)
        {
            JPopupMenu menu = new JPopupMenu();
            RenameAction action = new RenameAction((JLabel) tabComp);
            menu.add(action);
            // The popup appears at the click point, relative to whichever of the three sources was
            // clicked.
            menu.show((Component) e.getSource(), e.getX(), e.getY());
        }
    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}
}
