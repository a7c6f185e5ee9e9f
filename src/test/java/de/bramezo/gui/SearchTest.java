/*
 * Drives a search panel through its three outcomes, using a stub extension that filters a fixed
 * list of three names by the prefix in a text field. One hit is returned directly, several hits go
 * through a selection dialog, and cancelling that dialog leaves null results.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.button;
import static de.bramezo.gui.GuiSupport.clearConfiguration;
import static de.bramezo.gui.GuiSupport.find;
import static de.bramezo.gui.GuiSupport.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.bramezo.gui.search.SearchExtension;
import de.bramezo.gui.search.SearchPanel;
import de.bramezo.gui.selection.SelectionDialog;
import de.bramezo.gui.selection.SelectionModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class SearchTest
{
	/**
	 * Minimal one-column table model satisfying SelectionModel; setData clears the rows before
	 * adding one per name.
	 */
	static class Model extends DefaultTableModel implements SelectionModel<String>
	{
		Model()
		{
			super(new Object[] { "Name" }, 0);
		}

		public void setData(List<String> data)
		{
			setRowCount(0);
			data.forEach(name -> addRow(new Object[] { name }));
		}
	}

	private static SearchPanel<String> search(String prefix)
	{
		JTextField query = new JTextField(prefix);
		SearchPanel<String> panel = new SearchPanel<String>(new Model());
		panel.addSearchExtension(new SearchExtension<String>()
		{
			public void addSearchUI(PartitionedPanel spanel)
			{
				spanel.add(query);
			}

			// Ignores both arguments and always searches the fixed list, so the result depends
			// only on the query field.
			public List<String> search(List<String> list, boolean everything)
			{
				List<String> found = new ArrayList<String>(List.of("Apple", "Apricot", "Banana"));
				found.removeIf(name -> !name.startsWith(query.getText()));
				return found;
			}
		});
		return panel;
	}

	@Test
	void oneHitComesDirectlySeveralThroughTheSelectionDialogAndCancelGivesNull() throws Exception
	{
		clearConfiguration();
		SearchPanel<String> single = search("B");
		single.getOKButton().doClick();
		assertEquals(List.of("Banana"), single.getResults());

		SearchPanel<String> several = search("Ap");
		// Registered before the click that opens the dialog; row 1 of the Apple, Apricot hits is
		// Apricot.
		whenShown(w -> w instanceof SelectionDialog, dialog -> {
			find(dialog, JTable.class, t -> true).setRowSelectionInterval(1, 1);
			button(dialog, "OK").doClick();
		});
		// The click runs on the event thread, where the dialog is shown and then answered by the
		// handler above.
		SwingUtilities.invokeAndWait(() -> several.getOKButton().doClick());
		assertEquals(List.of("Apricot"), several.getResults());

		SearchPanel<String> cancelled = search("Ap");
		whenShown(w -> w instanceof SelectionDialog, dialog -> button(dialog, "Cancel").doClick());
		SwingUtilities.invokeAndWait(() -> cancelled.getOKButton().doClick());
		assertNull(cancelled.getResults());
	}
}
