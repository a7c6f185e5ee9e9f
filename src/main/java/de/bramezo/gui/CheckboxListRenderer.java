/*
 * Draws each list entry as a checkbox followed by a label, reusing one panel for every cell. The
 * label shows a NamedObject's name or else toString. The box is ticked only when the list is a
 * CheckBoxList that reports the value as checked.
 */
package de.bramezo.gui;

import de.bramezo.util.NamedObject;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class CheckboxListRenderer<T>
extends JPanel
implements ListCellRenderer<T>
{
    private JCheckBox cbox;
    private JLabel label;

    public CheckboxListRenderer(){
        setLayout(new BorderLayout(5, 0));
        cbox = new JCheckBox();
        label = new JLabel();
        add( cbox, BorderLayout.WEST );
        add( label, BorderLayout.CENTER );
	}
    
    public void setText(String t)
    {
    	label.setText(t);
    }

    @Override
	public Component getListCellRendererComponent( JList<? extends T> list, 
            T value,
            int index,
            boolean isSelected,
            boolean cellHasFocus ) 
	    {
	        // The background always comes from the list, so isSelected has no visible effect and
	        // selected rows look like unselected ones.
	        setBackground(list.getBackground());
	        cbox.setBackground(list.getBackground());
	        if (value instanceof NamedObject)
	        	setText(((NamedObject)value).getName());
	        else
	        	setText(value.toString());
	        // For any other list the box keeps the state left by the cell drawn before it.
	        if (list instanceof CheckBoxList)
	        {
	        	CheckBoxList cbl = (CheckBoxList)list;
	        	cbox.setSelected(cbl.isObjectSelected(value));
	        }
	        return this;
	    }
}
