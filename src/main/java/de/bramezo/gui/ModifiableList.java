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
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list of Items that can be modified with buttons for adding, editing and
 * removing items. The buttons can be customized and added by the user.
 * 
 */
public class ModifiableList<T> extends JComponent
{

	public static final String ADD_COMMAND = "ADD";

	public static final String REMOVE_COMMAND = "REMOVE";

	public static final String EDIT_COMMAND = "EDIT";

	public static final String NEW_COMMAND = "NEW";

	/**
	 * List that stores items.
	 */
	protected JList<T> list;

	/**
	 * Listeners that listen on action events.
	 */
	private List<ActionListener> actionListeners = new ArrayList<>();

	/**
	 * Listeners that listen on selection events.
	 */
	private List<ListSelectionListener> selectionListeners = new ArrayList<>();

	/**
	 * Listener to the list which listens on mouse actions. It implements double
	 * click editing of items.
	 */
	private EditListener editListener = new EditListener();

	/**
	 * Listener that listen on button clicks.
	 */
	private ButtonListener buttonListener = new ButtonListener();

	/**
	 * Vertical box to hold the buttons.
	 */
	private Box buttons;

	/**
	 * Scroll pane that contains the list.
	 */
	protected JScrollPane spane;

	/**
	 * Edit button. Triggers the edit action.
	 */
	private JButton editButton;

	/**
	 * Remove button. Triggers the remove action.
	 */
	private JButton removeButton;

	/**
	 * Add button. Triggers the add action.
	 */
	private JButton addButton;

	/**
	 * Create default ModifiableList with pre-defined buttons.
	 */
	public ModifiableList()
	{
		super();
		createViews();
	}

	public synchronized void addMouseListener(MouseListener l)
	{
		super.addMouseListener(l);
		list.addMouseListener(l);
	}

	/**
	 * Creates graphical user interface.
	 */
	private void createViews()
	{
		buttons = Box.createVerticalBox();
		list = createList();
		list.setModel(new DefaultListModel<T>());
		list.addListSelectionListener(new InternalSelectionListener());
		spane = new JScrollPane(list);
		setLayout(new BorderLayout());
		add(spane, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
		Icon icon = new AddIcon();
		addButton = addButton(ADD_COMMAND, Localize.getString("ModifiableList.add.tooltip"), icon);
		icon = new EditIcon();
		editButton = addButton(EDIT_COMMAND, Localize.getString("ModifiableList.edit.tooltip"), icon);
		editButton.setEnabled(false);
		icon = new RemoveIcon();
		removeButton = addButton(REMOVE_COMMAND, Localize.getString("ModifiableList.remove.tooltip"), icon);
		removeButton.setEnabled(false);
		list.addMouseListener(editListener);
	}

	/**
	 * Override this return your own list implementation.
	 * 
	 * @return instance of the JList.
	 */
	protected JList createList()
	{
		return new JList<>();
	}

	/**
	 * Adds a new button.
	 * 
	 * @param command
	 *            - command to be send when the button is clicked.
	 * @param tooltip
	 *            - tooltip for the button.
	 * @param icon
	 *            - icon to be displayed.
	 * @return the button object.
	 */
	public JButton addButton(String command, String tooltip, Icon icon)
	{
		JButton button = new JButton();
		button.setBorder(null);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.addActionListener(buttonListener);
		button.setToolTipText(tooltip);
		button.setIcon(icon);
		button.setActionCommand(command);
		buttons.add(button);
		buttons.add(Box.createVerticalStrut(5));
		return button;
	}

	/**
	 * @return currently selected items.
	 */
	public Object[] getSelectedItems()
	{
		return list.getSelectedValues();
	}

	public List<T> getSelectedValuesList()
	{
		return list.getSelectedValuesList();
	}

	/**
	 * @return currently selected item.
	 */
	public T getSelectedItem()
	{
		return list.getSelectedValue();
	}

	/**
	 * @return indexes of the selected items.
	 */
	public int[] getSelectedIndices()
	{
		return list.getSelectedIndices();
	}

	/**
	 * Action listeners listen on button clicks.
	 * 
	 * @param listener
	 *            - add.
	 */
	public void addActionListener(ActionListener listener)
	{
		actionListeners.add(listener);
	}

	/**
	 * Action listeners listen on button clicks.
	 * 
	 * @param listener
	 *            - remove.
	 */
	public void removeActionListener(ActionListener listener)
	{
		actionListeners.remove(listener);
	}

	/**
	 * Add an item.
	 * 
	 * @param obj
	 *            - item to be added.
	 * @param index
	 *            - index of the item.
	 */
	public void addItem(T obj, int index)
	{
		DefaultListModel<T> model = (DefaultListModel<T>) list.getModel();
		model.add(index, obj);
	}

	/**
	 * Add an item.
	 * 
	 * @param obj
	 *            - item to be added.
	 */
	public void addItem(T obj)
	{
		DefaultListModel<T> model = (DefaultListModel<T>) list.getModel();
		model.addElement(obj);
	}

	/**
	 * Removes an item.
	 * 
	 * @param index
	 *            the index of the item.
	 */
	public void removeItem(int index)
	{
		DefaultListModel<T> model = (DefaultListModel<T>) list.getModel();
		model.remove(index);
	}

	/**
	 * Sets the selected index of the item to be selected.
	 * 
	 * @param index
	 *            - index to be selected.
	 */
	public void setSelectedIndex(int index)
	{
		list.setSelectedIndex(index);
	}

	public void setSelectedValue(T obj)
	{
		list.setSelectedValue(obj, true);
	}

	/**
	 * Convenience method to remove an item.
	 * 
	 * @param obj
	 *            - item to be removed.
	 */
	public void removeItem(T obj)
	{
		DefaultListModel<T> model = (DefaultListModel<T>) list.getModel();
		model.removeElement(obj);
	}

	/**
	 * @return all items.
	 */
	public List<T> getItems()
	{
		DefaultListModel<?> model = (DefaultListModel<?>) list.getModel();
		return Arrays.asList((T[]) model.toArray());
	}

	/**
	 * Little test application.
	 * 
	 * @param args
	 *            - ignored.
	 */
	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		ModifiableList<?> list = new ModifiableList<>();
		f.getContentPane().add(list);
		f.setSize(400, 400);
		f.setVisible(true);
	}

	/**
	 * Sets a new cell renderer.
	 * 
	 * @param renderer
	 *            - the renderer to be set.
	 */
	public void setCellRenderer(ListCellRenderer renderer)
	{
		list.setCellRenderer(renderer);
	}

	/**
	 * Implementation of ActionListener to listen on button clicks and notify the
	 * listeners.
	 * 
	 */
	class ButtonListener implements ActionListener
	{

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e)
		{
			e.setSource(ModifiableList.this);
			for (ActionListener lis : actionListeners)
			{
				lis.actionPerformed(e);
			}
		}
	}

	/**
	 * If set to true, only one item can be selected at the same time.
	 * 
	 * @param singleSelection
	 *            - true or false.
	 */
	public void setSingleSelection(boolean singleSelection)
	{
		if (singleSelection)
		{
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		else
		{
			list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
	}

	/**
	 * Adds a selection listener to the list.
	 * 
	 * @param listener
	 *            - add.
	 */
	public void addListSelectionListener(ListSelectionListener listener)
	{
		this.selectionListeners.add(listener);
	}

	/**
	 * Removes a selection listener from the list.
	 * 
	 * @param listener
	 *            - remove.
	 */
	public void removeListSelectionListener(ListSelectionListener listener)
	{
		this.selectionListeners.remove(listener);
	}

	/**
	 * Implementation of ListSelectionListener. Enables/disables buttons when selecting
	 * items and notifies the listeners of ModifiableList.
	 *
	 */
	class InternalSelectionListener implements ListSelectionListener
	{

		/**
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			editButton.setEnabled(getSelectedItem() != null);
			removeButton.setEnabled(getSelectedItem() != null);
			ListSelectionEvent evt = new ListSelectionEvent(ModifiableList.this,
					e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting());
			for (ListSelectionListener lis : selectionListeners)
			{
				lis.valueChanged(evt);
			}
		}
	}

	public void setEditButtonVisible(boolean b)
	{
		editButton.setVisible(b);
		// the strut following the button is hidden/shown together with it
		int index = SwingUtils.indexOf(buttons, editButton);
		JComponent comp = (JComponent) buttons.getComponent(index + 1);
		comp.setVisible(b);
	}

	public AbstractButton getEditButton()
	{
		return editButton;
	}

	public AbstractButton getRemoveButton()
	{
		return removeButton;
	}

	public AbstractButton getAddButton()
	{
		return addButton;
	}

	/**
	 * Listener to the list which listens on mouse actions. It implements double
	 * click action
	 * 
	 */
	class EditListener extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			super.mouseClicked(e);
			if (e.getClickCount() > 1)
			{
				if (SwingUtilities.isLeftMouseButton(e) && editButton.isEnabled())
				{
					ActionEvent ae = new ActionEvent(ModifiableList.this,
							ActionEvent.ACTION_PERFORMED, EDIT_COMMAND);
					for (ActionListener lis : actionListeners)
					{
						lis.actionPerformed(ae);
					}
				}
			}
		}
	}
}
