/*
 * Swing action, labelled for renaming, that asks for a new name in an input dialog and writes it
 * onto the label given at construction.
 */
package de.bramezo.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
class RenameAction extends AbstractAction
{
   private JLabel label;

   public RenameAction(JLabel label)
   {
      super("Umbenennen");
      this.label = label;
   }

   public void actionPerformed(ActionEvent ev)
   {
      // An empty entry confirmed with OK is not null, so it clears the label.
      String name = JOptionPane.showInputDialog("Geben Sie einen neuen Namen ein.");
      // null means the dialog was cancelled
      if(name != null)
      {
         label.setText(name);
      }
   }
}
