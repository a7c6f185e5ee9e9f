package de.bramezo.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Lays out what is added in a given number of columns, row after row. Each component starts at
 * the column after the one before it; once the columns of a row are used, the next row begins at
 * column 0. A component spanning several rows does not reserve the cells below it in the later
 * rows. add(Component) takes one cell, filled horizontally;
 * add(Component, width, height, fill) spans width columns and height rows, filled as
 * GridBagConstraints.fill gives (NONE, BOTH, HORIZONTAL, VERTICAL), and with weightx and weighty
 * it takes that share of the extra space.
 */
public class PartitionedPanel extends JPanel
{
	private int m_columns;
	private int m_indentSize = 5;
	private int m_column;
	private int m_row;

	public PartitionedPanel()
	{
		this(2);
	}

	public PartitionedPanel(int columns)
	{
		m_columns = columns;
		setLayout(new GridBagLayout());
	}

	/**
	 * @param indentSize the gap in pixels right of and below each cell
	 */
	public void setIndentSize(int indentSize)
	{
		m_indentSize = indentSize;
	}

	@Override
	public Component add(Component comp)
	{
		add(comp, 1, 1, GridBagConstraints.HORIZONTAL);
		return comp;
	}

	public void add(Component comp, int width, int height, int fill)
	{
		add(comp, width, height, fill, 0.0, 0.0);
	}

	public void add(Component comp, int width, int height, int fill, double weightx, double weighty)
	{
		super.add(comp, new EGridBagConstraints(m_column, m_row, width, height, fill, GridBagConstraints.WEST,
				0, 0, m_indentSize, m_indentSize, 0, 0, weightx, weighty));
		m_column += width;
		if (m_column >= m_columns)
		{
			m_column = 0;
			m_row++;
		}
	}
}
