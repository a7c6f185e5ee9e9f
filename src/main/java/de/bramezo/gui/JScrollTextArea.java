/*
 * Wraps a JTextArea in a scroll pane and forwards text, row count, line wrap and enabled state to
 * it, so callers can use the pane like a text area.
 */
package de.bramezo.gui;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JScrollTextArea extends JScrollPane
{

	private JTextArea m_textArea;

	public JScrollTextArea()
	{
		super();
		m_textArea = new JTextArea();
		setViewportView(m_textArea);
	}

	public String getText()
	{
		return m_textArea.getText();
	}

	public void setRowNumber(int i)
	{
		m_textArea.setRows(i);
	}

	public int getRowNumber()
	{
		return m_textArea.getRows();
	}

	public void setText(String text)
	{
		m_textArea.setText(text);
	}

	public void setLineWrap(boolean b)
	{
		m_textArea.setLineWrap(b);
	}

	public void setEnabled(boolean bool)
	{
		super.setEnabled(bool);
		m_textArea.setEnabled(bool);
	}
}
