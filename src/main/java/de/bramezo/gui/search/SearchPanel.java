/*
 * A titled panel with input components from the SearchExtensions and OK and Cancel buttons,
 * usually shown in the modal dialog from createDialog. On OK the extensions run in the order they
 * were added, each narrowing the previous result, and if none restricted the search the first is
 * asked for everything. More than one hit is sorted, loaded into the selection model and offered
 * in a SelectionDialog, whose chosen rows replace the results. Either button closes the dialog,
 * and getResults then gives the outcome. Cancel runs no search, so results keep their previous
 * value, which is null before any search.
 */
package de.bramezo.gui.search;

import de.bramezo.gui.Localize;
import de.bramezo.gui.PartitionedPanel;
import de.bramezo.gui.TitledPanel;
import de.bramezo.gui.selection.SelectionDialog;
import de.bramezo.gui.selection.SelectionModel;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

public class SearchPanel<T> extends TitledPanel
{
	private JPanel buttons;
	private PartitionedPanel searchComponents;
	private JButton ok;
	private JButton cancel;
	private JDialog dialog;
	private List<T> results;
	private SelectionModel<T> model;
	/**
	 * Renderers per column class, handed to each SelectionDialog this panel opens.
	 */
	private Map<Class<?>,TableCellRenderer> renderers = new HashMap<>();
	private List<SearchExtension<T>> extensions = new ArrayList<SearchExtension<T>>();
	private boolean singleSelection;
	private boolean allowNonSelection;
	/**
	 * If this is null, Collections.sort uses natural order, so T must then be Comparable.
	 */
	private Comparator<T> comparator;
	
	public SearchPanel(SelectionModel<T> model)
	{
		this.model = model;
		createViews();
	}
	private void createViews() 
	{
		JPanel content = new JPanel();
		content.setLayout(new BorderLayout());
		setComponent(content);
		
		buttons = new JPanel();
		content.add(buttons, BorderLayout.SOUTH);
		
		ok = new JButton(Localize.getString("OK.text"));
		ButtonListener buttonListener = new ButtonListener();
		ok.addActionListener(buttonListener);
		cancel = new JButton(Localize.getString("CANCEL.text"));
		buttons.add(ok);
		buttons.add(cancel);
		cancel.addActionListener(buttonListener);

		searchComponents = new PartitionedPanel(4);
		content.add(searchComponents, BorderLayout.CENTER);
		
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
	public void addSearchExtension(SearchExtension<T> ext)
	{
		extensions.add(ext);
		// The UI is added on registration, so the order of calls sets both the layout and the
		// order of the search chain.
		ext.addSearchUI(searchComponents);
	}
	public AbstractButton getOKButton()
	{
		return ok;
	}
	public AbstractButton getCancelButton()
	{
		return cancel;
	}
	public JDialog createDialog(Window owner, String title)
	{
		dialog = new JDialog(owner);
		dialog.setModal(true);
		dialog.setTitle(title);
		dialog.getContentPane().add(this);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		// Enter triggers the search.
		dialog.getRootPane().setDefaultButton(ok);
		return dialog;
	}
	private void search()
	{
		results = null;
		// Null means not restricted. Example: A returns null and B returns [x, y], so results end
		// up as [x, y].
		for(int i = 0; i < extensions.size(); i++)
		{
			SearchExtension<T> ext = extensions.get(i);
			results = ext.search(results, false);
		}
		// no extension restricted the search, so ask the first one for everything
		if(results == null)
		{
			// At least one extension must be registered, or get(0) throws
			// IndexOutOfBoundsException.
			SearchExtension<T> ext = extensions.get(0);
			results = ext.search(results, true);
		}
	}
	class ButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e) 
		{
			if(e.getSource() == ok)
			{
				search();
				// Zero or one hit skips the selection dialog and is kept as it is.
				if(results.size() > 1)
				{
					// Sorted before setData so the model rows line up with the indices into
					// results used below.
					Collections.sort(results, comparator);
					model.setData(results);
					// The dialog is modal, so setVisible blocks until the user closes it.
					SelectionDialog<T> sdlg = new SelectionDialog<>(dialog, model);
					sdlg.setSingleSelection(singleSelection);
					sdlg.setAllowNonSelection(allowNonSelection);
					for(Class<?> clazz : renderers.keySet())
						sdlg.setCellRenderer(clazz, renderers.get(clazz));
					sdlg.pack();
					sdlg.setVisible(true);
					if(sdlg.isClosedWithOK())
					{
						int[] rows = sdlg.getSelectedRows();
						// The rows are already model indices. Sorting them keeps the list order,
						// so {3, 0} gives [results[0], results[3]].
						Arrays.sort(rows);
						List<T> newResults = new ArrayList<>();
						for(int i = 0; i < rows.length; i++)
						{
							newResults.add(results.get(rows[i]));
						}
						results = newResults;
					}
					else
					{
						// Cancelling the selection drops all hits.
						results = null;
					}
				}
			}
			// Null when the panel is used without createDialog; then the buttons close nothing.
			if(dialog != null)
			{
				dialog.dispose();
			}
		}
	}
	public List<T> getResults() {
		return results;
	}
	public SelectionModel<T> getModel() {
		return model;
	}
	public void setModel(SelectionModel<T> model) {
		this.model = model;
	}
	public TableCellRenderer getRenderer(Class<?> clazz) 
	{
		return renderers.get(clazz);
	}
	public void setRenderer(Class<?> clazz, TableCellRenderer renderer) 
	{
		renderers.put(clazz, renderer);
	}
	public void setSingleSelection(boolean singleSelection) {
		this.singleSelection = singleSelection;
	}
	public boolean isAllowNonSelection() 
	{
		return allowNonSelection;
	}
	public void setAllowNonSelection(boolean allowNonSelection) {
		this.allowNonSelection = allowNonSelection;
	}
	public void setComparator(Comparator<T> comparator)
	{
		this.comparator = comparator;
	}
}
