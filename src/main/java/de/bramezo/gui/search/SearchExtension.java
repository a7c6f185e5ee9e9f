/*
 * A search criterion that puts its input components into the search panel and narrows a list of
 * candidates.
 */
package de.bramezo.gui.search;

import de.bramezo.gui.PartitionedPanel;

import java.util.List;

public interface SearchExtension<T> 
{
	public void addSearchUI(PartitionedPanel spanel);
	/**
	 * SearchPanel passes null to the first extension and each later one gets the previous result.
	 */
	public List<T> search(List<T> list, boolean everything);
}
