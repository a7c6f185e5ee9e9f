/*
 * A table model whose rows can be replaced by a list, as SearchPanel does before it opens the
 * selection dialog.
 */
package de.bramezo.gui.selection;

import java.util.List;

import javax.swing.table.TableModel;

public interface SelectionModel<T> extends TableModel
{
	public void setData(List<T> data);
}
