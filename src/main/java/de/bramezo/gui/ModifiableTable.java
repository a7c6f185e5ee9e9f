/*
 * Wraps a JTable in a scroll pane beside a vertical column of icon buttons and turns button clicks
 * and double clicks on the table into ActionEvents whose source is this component. Every button
 * made by addButton shares one ButtonListener, which passes its event to the registered action
 * listeners in the order they were added; the action command tells them which button fired. Edit
 * and remove start disabled, and a selection listener on the table turns them on only while the
 * component is enabled and a row is selected. A double left click acts like the edit button and
 * counts only when that button is enabled.
 */
package de.bramezo.gui;

import de.bramezo.gui.icons.AddIcon;
import de.bramezo.gui.icons.EditIcon;
import de.bramezo.gui.icons.RemoveIcon;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class ModifiableTable<T> extends JComponent
{
   public static final String ADD_COMMAND = "ADD";

   public static final String REMOVE_COMMAND = "REMOVE";

   public static final String COPY_COMMAND = "COPY";

   /**
    * Action command of the edit button and also of the events raised by a double click.
    */
   public static final String EDIT_COMMAND = "EDIT";

   public static final String NEW_COMMAND = "NEW";

   protected JTable table;

   /**
    * Receives both button events and double-click edit events; a listener added twice is called
    * twice.
    */
   private List<ActionListener> actionListeners = new ArrayList<ActionListener>();

   private EditListener editListener = new EditListener();

   private ButtonListener buttonListener = new ButtonListener();

   private Box buttons;

   protected JScrollPane spane;

   private JButton editButton;

   private JButton removeButton;

   private JButton addButton;

   public ModifiableTable()
   {
      this.createViews();
   }

   private void createViews()
   {
      buttons = Box.createVerticalBox();

      // createTable runs from the constructor, so a subclass override executes before that
      // subclass's own field initialisers.
      table = createTable();
      table.setModel(new DefaultTableModel());
      spane = new JScrollPane(table);
      setLayout(new BorderLayout(5, 5));
      add(spane, BorderLayout.CENTER);
      add(buttons, BorderLayout.EAST);
      Icon icon = new AddIcon();
      addButton = addButton(ADD_COMMAND, null, icon);
      icon = new EditIcon();
      editButton = addButton(EDIT_COMMAND, null, icon);
      // Stays off until the selection listener sees a selected row.
      editButton.setEnabled(false);

      icon = new RemoveIcon();
      removeButton = addButton(REMOVE_COMMAND, null, icon);
      removeButton.setEnabled(false);

      table.getSelectionModel().addListSelectionListener(new InternalSelectionListener());

      table.addMouseListener(this.editListener);
   }

   public void setSingleSelection(boolean singleSelection)
   {
      if (singleSelection)
      {
         table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      }

      else
      {
         table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      }
   }


   class InternalSelectionListener implements ListSelectionListener
   {
      @Override
      public void valueChanged(ListSelectionEvent e)
      {
         // getSelectedRow is -1 with no selection, so selecting row 0 gives 0 >= 0 and enables the
         // button, while clearing the selection disables it; a disabled component keeps both
         // buttons off.
         ModifiableTable.this.editButton.setEnabled(isEnabled() && getSelectedRow() >= 0);
         ModifiableTable.this.removeButton.setEnabled(isEnabled() && getSelectedRow() >= 0);
      }
   }

   protected JTable createTable()
   {
      return new JTable();
   }

   public JButton addButton(String command, String text, Icon icon)
   {
      JButton button = new JButton();
      button.setBorder(null);
      button.setMargin(new Insets(0, 0, 0, 0));
      button.addActionListener(buttonListener);
      // The text argument is used only as tooltip; the button face shows just the icon.
      button.setToolTipText(text);
      button.setIcon(icon);
      button.setActionCommand(command);
      buttons.add(button);
      return button;
   }

   @Override
   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      SwingUtils.setEnabledRecursive(buttons, enabled);
      if (enabled)
      {
         // After the whole button box has been switched, edit and remove are narrowed again to
         // whether a row is selected.
         editButton.setEnabled(getSelectedRow() >= 0);
         removeButton.setEnabled(getSelectedRow() >= 0);
      }
   }

   public int[] getSelectedRows()
   {
      return table.getSelectedRows();
   }

   public int getSelectedRow()
   {
      return table.getSelectedRow();
   }

   public void addActionListener(ActionListener listener)
   {
      actionListeners.add(listener);
   }

   public void removeActionListener(ActionListener listener)
   {
      actionListeners.remove(listener);
   }

   public static void main(String[] args)
   {
      final JFrame f = new JFrame();
      ModifiableTable<?> list = new ModifiableTable();


      f.getContentPane().add(list);
      f.setSize(400, 400);
      f.setVisible(true);
   }


   public void setDefaultRenderer(Class<?> colClass, TableCellRenderer renderer)
   {
      table.setDefaultRenderer(colClass, renderer);
   }

   class ButtonListener implements ActionListener
   {
      @Override
      public void actionPerformed(ActionEvent e)
      {
         // The source is replaced by this component before forwarding, so listeners tell buttons
         // apart by action command; the same event object goes to every listener.
         e.setSource(ModifiableTable.this);
         for (ActionListener lis : actionListeners)
         {
            lis.actionPerformed(e);
         }
      }
   }


   public void setEditButtonVisible(boolean b)
   {
      this.editButton.setVisible(b);
   }

   /**
    * Replaces the empty DefaultTableModel set in createViews; the selection listener stays
    * attached because it sits on the selection model.
    */
   public void setModel(TableModel model)
   {
      table.setModel(model);
   }

   public JTable getTable()
   {
      return table;
   }

   public TableModel getModel()
   {
      return table.getModel();
   }

   class EditListener extends MouseAdapter
   {
      @Override
      public void mouseClicked(MouseEvent e)
      {
         super.mouseClicked(e);

         // Checking editButton.isEnabled() reuses the selection and enabled rules; hiding the edit
         // button with setEditButtonVisible does not block this path.
         if (e.getClickCount() > 1 && SwingUtilities.isLeftMouseButton(e) && editButton.isEnabled())
         {
            ActionEvent ae = new ActionEvent(ModifiableTable.this, ActionEvent.ACTION_PERFORMED, EDIT_COMMAND);
            for (ActionListener lis : actionListeners)
            {
               lis.actionPerformed(ae);
            }
            return;
         }
      }
   }

}
