package de.bramezo.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
class RenameAction extends AbstractAction
{
   private JLabel bt;

   public RenameAction(JLabel bt)
   {
      super("Umbenennen");
      this.bt = bt;
   }

   public void actionPerformed(ActionEvent ev)
   {
      String name = JOptionPane.showInputDialog("Geben Sie einen neuen Namen ein.");
      // null means the dialog was cancelled
      if(name != null)
      {
         bt.setText(name);
      }
   }
}
