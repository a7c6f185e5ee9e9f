/*
 * Limits a Swing text field to an optional maximum length and notifies listeners after every key
 * release. The key handlers compute the length the text would have after the keystroke and consume
 * the event when it would be too long. setText cuts programmatic text down to the limit.
 */
package de.bramezo.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class ETextField extends JTextField implements KeyListener
{

	public final static String NEW_VALUE = "New Value";

	/**
	 * Maximum character count; -1, which is also stored for any non-positive setting, means
	 * unlimited.
	 */
	private int m_maxLength = -1;

	private Dimension m_preferredSize;

	private Vector m_listener;

	public ETextField(int columns)
	{
		super(columns);
		addKeyListener(this);
	}

	public void addActionListener(ActionListener l)
	{
		if (m_listener == null)
			m_listener = new Vector();
		m_listener.addElement(l);
	}

	public void removeActionListener(ActionListener l)
	{
		if (m_listener == null)
			return;
		m_listener.remove(l);
	}

	private void fireActionEvent(ActionEvent e)
	{
		if (m_listener != null)
		{
			for (int i = 0; i < m_listener.size(); i++)
			{
				ActionListener l = (ActionListener) m_listener.elementAt(i);
				l.actionPerformed(e);
			}
		}
	}

	public void setText(String text)
	{
		String st = adjustLength(text);
		super.setText(st);
	}

	public void setMaxLength(int length)
	{
		if (length > 0)
			m_maxLength = length;
		else
			m_maxLength = -1;
	}

	public int getMaxLength()
	{
		return m_maxLength;
	}

	public void keyPressed(KeyEvent e)
	{
		char c = e.getKeyChar();
		int code = e.getKeyCode();
		String text = getText();
		// Only printable, non-control keystrokes are length-checked; deletion, tab and arrow keys
		// always pass.
		if (code != KeyEvent.VK_DELETE && code != KeyEvent.VK_BACK_SPACE
				&& code != KeyEvent.VK_TAB && code != KeyEvent.VK_LEFT
				&& code != KeyEvent.VK_RIGHT && c != KeyEvent.CHAR_UNDEFINED
				&& !Character.isISOControl(c) && !e.isControlDown())
		{
			// The resulting length is the current length minus the selected characters plus the
			// typed one: "abcde" with 2 characters selected gives 5-2+1 = 4.
			if (!isLengthOK(text.length() - getSelectionEnd() + getSelectionStart() + 1))
			{
				e.consume();
			}
		}
	}

	private String adjustLength(String text)
	{
		if (text != null && !isLengthOK(text.length()))
		{
			// With a limit of 3, "abcdef" is cut to "abc".
			return text.substring(0, m_maxLength);
		}
		return text;
	}

	private boolean isLengthOK(int length)
	{
		if (m_maxLength < 0)
			return true;
		else if (m_maxLength >= length)
			return true;
		else
			return false;
	}

	/**
	 * Fires NEW_VALUE on every key release, including keys that changed nothing.
	 */
	public void keyReleased(KeyEvent e)
	{
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, NEW_VALUE);
		fireActionEvent(ae);
	}

	public void keyTyped(KeyEvent e)
	{
		String text = getText();
		if (!isLengthOK(text.length() - getSelectionEnd() + getSelectionStart() + 1))
		{
			e.consume();
		}
	}

	/**
	 * Demo window with a field limited to 15 characters; closing it exits the JVM.
	 */
	public static void main(String[] arg)
	{
		JFrame f = new JFrame();
		f.setSize(300, 300);
		ETextField nf = new ETextField(15);
		nf.setMaxLength(15);
		f.getContentPane().add(nf);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		f.show();
	}
}
