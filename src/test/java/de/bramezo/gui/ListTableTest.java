/*
 * Checks ModifiableList and ModifiableTable, whose ADD, EDIT and REMOVE buttons follow the
 * selection and fire those action commands. It also checks CheckBoxList's toggling selection and
 * the cells drawn by BooleanRenderer and NamedObjectRenderer. Double clicks are synthetic
 * MOUSE_CLICKED events with a click count of 2.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.click;
import static de.bramezo.gui.GuiSupport.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.bramezo.gui.renderer.BooleanRenderer;
import de.bramezo.gui.renderer.NamedObjectRenderer;
import de.bramezo.util.NamedObject;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class ListTableTest
{
	@Test
	void modifiableListEnablesEditAndRemoveWithASelectionAndSendsCommands()
	{
		ModifiableList<String> list = new ModifiableList<String>();
		List<String> commands = new ArrayList<String>();
		list.addActionListener(e -> commands.add(e.getActionCommand()));
		list.addItem("a");
		list.addItem("b");
		// With nothing selected, edit and remove are both disabled.
		assertFalse(list.getEditButton().isEnabled() || list.getRemoveButton().isEnabled());
		list.setSelectedIndex(1);
		assertTrue(list.getEditButton().isEnabled() && list.getRemoveButton().isEnabled());
		list.getAddButton().doClick();
		// REMOVE fires with row 1 selected.
		list.getRemoveButton().doClick();
		// A double click on the inner list field fires EDIT.
		click(list.list, MouseEvent.MOUSE_CLICKED, 2, 2);
		assertEquals(List.of("ADD", "REMOVE", "EDIT"), commands);
		// Hiding the edit button must also hide the component right after it in the button
		// container.
		list.setEditButtonVisible(false);
		Container buttons = list.getEditButton().getParent();
		assertFalse(buttons.getComponent(SwingUtils.indexOf(buttons, list.getEditButton()) + 1).isVisible());
	}

	@Test
	void modifiableTableEnablesEditAndRemoveWithASelectionAndSendsCommands()
	{
		ModifiableTable<String> table = new ModifiableTable<String>();
		table.setModel(new DefaultTableModel(new Object[][] { { "a" }, { "b" } }, new Object[] { "Name" }));
		List<String> commands = new ArrayList<String>();
		table.addActionListener(e -> commands.add(e.getActionCommand()));
		JTable jtable = table.getTable();
		jtable.setRowSelectionInterval(1, 1);
		// Buttons are found by action command rather than label.
		assertTrue(find(table, javax.swing.JButton.class, b -> "EDIT".equals(b.getActionCommand())).isEnabled());
		jtable.clearSelection();
		assertFalse(find(table, javax.swing.JButton.class, b -> "REMOVE".equals(b.getActionCommand())).isEnabled());
		// ADD fires with no selection.
		find(table, javax.swing.JButton.class, b -> "ADD".equals(b.getActionCommand())).doClick();
		jtable.setRowSelectionInterval(0, 0);
		// A double click with row 0 selected fires EDIT; no REMOVE was clicked, so only ADD and
		// EDIT are expected.
		click(jtable, MouseEvent.MOUSE_CLICKED, 2, 2);
		assertEquals(List.of("ADD", "EDIT"), commands);
		// Once the table is disabled, a selection no longer enables EDIT.
		table.setEnabled(false);
		jtable.setRowSelectionInterval(1, 1);
		assertFalse(find(table, javax.swing.JButton.class, b -> "EDIT".equals(b.getActionCommand())).isEnabled());
	}

	@Test
	void checkBoxListAndRenderersShowWhatIsSelected()
	{
		CheckBoxList<String> list = new CheckBoxList<String>();
		list.setData(List.of("AA", "BB", "CC"));
		// Each call toggles one row: 1 on, 2 on, 0 on, then 0 off, leaving BB and CC.
		list.setSelectedIndex(1);
		list.setSelectedIndex(2);
		list.setSelectedIndex(0);
		list.setSelectedIndex(0);
		assertEquals(List.of("BB", "CC"), list.getSelectedValuesList());
		// The renderer component for the selected row BB holds a checked box.
		Container cell = (Container) list.getCellRenderer().getListCellRendererComponent(list, "BB", 1, false, false);
		assertTrue(find(cell, JCheckBox.class, c -> true).isSelected());

		BooleanRenderer yesNo = new BooleanRenderer();
		// TRUE is drawn as "Yes" in the first child label, and null becomes "---".
		Container rendered = (Container) yesNo.getTableCellRendererComponent(new JTable(), Boolean.TRUE, false, false, 0, 0);
		assertEquals("Yes", ((JLabel) rendered.getComponent(0)).getText());
		assertEquals("---", yesNo.toString(null));

		// NamedObject takes lambdas, each returning the object's name.
		NamedObject a = () -> "alpha";
		NamedObject b = () -> "beta";
		NamedObjectRenderer<NamedObject> named = new NamedObjectRenderer<NamedObject>();
		// Only a is selected, so a's box is checked, b's is not, and the label shows the name.
		named.setSelectedElements(List.of(a));
		JList<NamedObject> jlist = new JList<NamedObject>();
		assertTrue(find((Container) named.getListCellRendererComponent(jlist, a, 0, false, false), JCheckBox.class, c -> true).isSelected());
		rendered = (Container) named.getListCellRendererComponent(jlist, b, 1, false, false);
		assertFalse(find(rendered, JCheckBox.class, c -> true).isSelected());
		assertEquals("beta", find(rendered, JLabel.class, l -> true).getText());
		// With a null selection, the cell has no check box at all.
		named.setSelectedElements(null);
		rendered = (Container) named.getListCellRendererComponent(jlist, b, 1, false, false);
		assertNull(find(rendered, JCheckBox.class, c -> true));
	}
}
