/*
 * Completes typed text in a text component from a list of candidate strings. On each typed key it
 * fills in the first candidate that begins with the text before the selection plus the new
 * character, then selects the added part. Candidates come either from a fixed array or, with the
 * three-argument constructor, from a no-argument method that is called reflectively on the given
 * object each time the component gains focus.
 */
package de.bramezo.gui;

import de.bramezo.log.Log;

import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class AutoCompleteKeyListener 
implements KeyListener, FocusListener
{
	private String[] m_strings;
	private Object m_methodObject;
	private String m_methodName;
	
	public AutoCompleteKeyListener(String[] strings)
	{
		setCompletionStrings(strings);
	}
	
	/**
	 * m_strings stays null until the first focus gain, so typing before then completes nothing.
	 */
	public AutoCompleteKeyListener(JTextComponent comp, Object object, String methodName)
	{
		m_methodObject = object;
		m_methodName = methodName;
		comp.addKeyListener(this);
		comp.addFocusListener(this);
	}
	
	public void setCompletionStrings(String[] strings)
	{
		m_strings = strings;
	}
	
	@Override
	public void keyPressed(KeyEvent e)
	{}

	@Override
	public void keyReleased(KeyEvent e)
	{}

	@Override
	public void keyTyped(KeyEvent e)
	{
		JTextComponent tc = (JTextComponent)e.getSource();
		String text = tc.getText();
		// Text from the selection start onward is dropped, so the typed key replaces the
		// completion tail selected by the previous key; for example, "HALLO" with "LLO" selected
		// plus "N" gives "HAN", which matches "HANNOVER".
		text = text.substring(0, tc.getSelectionStart());
		StringBuffer buffer = new StringBuffer(text);
		buffer.append(e.getKeyChar());
		String current = buffer.toString();
		String completed = null;
		for (int i = 0; m_strings != null && i < m_strings.length; i++)
		{
			if (m_strings[i].startsWith(current))
			{
				completed = m_strings[i];
				break;
			}
		}
		if (completed != null)
		{
			tc.setText(completed);
			// Only the added characters are selected, so the next key overwrites them; consuming
			// the event stops the typed character from being inserted a second time.
			tc.setSelectionStart(current.length());
			tc.setSelectionEnd(completed.length());
			e.consume();
		}
	}
	

	@Override
	public void focusGained(FocusEvent e)
	{
		try
		{
			// Failed lookup or invocation, including a return value that is not a String array, is
			// logged, and the previous candidates stay in place.
			Method method = m_methodObject.getClass().getMethod(m_methodName);
			String[] strings = (String[])method.invoke(m_methodObject);
			setCompletionStrings(strings);
		}
		catch (Exception ex)
		{
			Log.getRootLogger().error(ex);
			return;
		}
	}

	@Override
	public void focusLost(FocusEvent e)
	{}
	
	public static void main(String[] args)
	{
		Frame f = new Frame();
		
		JTextField tf = new JTextField(20);
		tf.addKeyListener(new AutoCompleteKeyListener(new String[] {"HALLO", "HANNOVER", "ABC", "sfsf", "dfgrtrt", "dfgerere", "sdghhh", "sdgtreteukz", "tutututu", "aerett", "nbmbmbbnm", "qwerretet"}));
		f.add(tf);
		f.pack();
		f.show();
	}
	
	

}
