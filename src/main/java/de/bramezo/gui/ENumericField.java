/*
 * Restricts a Swing text field to numeric input and reports the parsed value. The key handlers
 * work out the text a keystroke would produce and consume the event when that text breaks the
 * number format. After each key release, after setText, and when editing is switched on,
 * validateData parses the text, checks it against the bounds, colors the background and notifies
 * listeners with NEW_VALUE or INVALID_VALUE. The decimal delimiter is chosen once, from the
 * default locale, and is used by key filtering, formatting and parsing alike.
 */
package de.bramezo.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class ENumericField extends JTextField implements KeyListener
{

	public final static String NEW_VALUE = "New Value";

	public final static String INVALID_VALUE = "Invalid Value";

	/**
	 * Becomes ',' when the default locale's language is German; validateData swaps it back to '.'
	 * before parsing.
	 */
	private char decimalDelimeter = '.';

	/**
	 * Allowed digits after the delimiter; -1 means no limit and 0 forbids the delimiter.
	 */
	private int decimalPointNumber = -1;

	private double minValue = -9999999999999.0;

	private double maxValue = 9999999999999.0;

	/**
	 * Last value that parsed and lay within bounds; invalid input leaves it unchanged, and it
	 * stays 0.0 until a valid value arrives.
	 */
	private double currentValue;

	private List<ActionListener> listener;

	public ENumericField(int columns)
	{
		super(columns);
		this.setText("");
		addKeyListener(this);
		if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage()))
			decimalDelimeter = ',';
	}

	public double getValue()
	{
		return currentValue;
	}

	public void addActionListener(ActionListener l)
	{
		if (listener == null)
			listener = new ArrayList<ActionListener>();
		listener.add(l);
	}

	public void removeActionListener(ActionListener l)
	{
		if (listener == null)
			return;
		listener.remove(l);
	}

	private void fireActionEvent(ActionEvent e)
	{
		if (listener != null)
		{
			for (int i = 0; i < listener.size(); i++)
			{
				ActionListener l = listener.get(i);
				l.actionPerformed(e);
			}
		}
	}

	/**
	 * Dots become the local delimiter first, so "3.5" turns into "3,5" under a German locale. Text
	 * that still isn't a number is dropped and the field keeps its content. Null or empty text is
	 * accepted but fails parsing, so the field turns red and listeners get INVALID_VALUE.
	 */
	public void setText(String text)
	{
		if (text != null)
			text = text.replace('.', decimalDelimeter);
		if (isNumber(text) || text == null || "".equals(text))
		{
			super.setText(text);
			validateData();
		}
	}

	private void validateData()
	{
		try
		{
			String txt = this.getText();
			if (txt == null)
				txt = "";
			double value = new Double(txt.replace(decimalDelimeter, '.'));
			if (value < minValue || value > maxValue)
			{
				setBackground(new Color(255, 100, 100));
				ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
						INVALID_VALUE);
				fireActionEvent(e);
			}
			else
			{
				setBackground(UIManager.getColor("TextField.background"));
				currentValue = value;
				ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
						NEW_VALUE);
				fireActionEvent(e);
			}
		}
		catch (NumberFormatException ex)
		{
			setBackground(new Color(255, 100, 100));
			fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, INVALID_VALUE));
		}
		// A non-editable field always ends with the inactive background, overriding the color set
		// above.
		if (!isEditable())
			setBackground(UIManager.getColor("TextField.inactiveBackground"));
	}

	public void setEditable(boolean b)
	{
		super.setEditable(b);
		if (getDocument() != null)
		{
			if (b)
			{
				validateData();
			}
			else
			{
				setBackground(UIManager.getColor("TextField.inactiveBackground"));
			}
		}
	}

	public void setDecimalPointNumber(int number)
	{
		if (number >= 0)
			decimalPointNumber = number;
		else
			decimalPointNumber = -1;
	}

	/**
	 * Bounds must stay ordered, with equal values allowed: moving the range from 0..10 to 20..30
	 * needs setMaxValue before setMinValue, or the min call throws.
	 */
	public void setMaxValue(double value)
	{
		if (value >= minValue)
		{
			maxValue = value;
		}
		else
		{
			throw new RuntimeException("Max value must be greater then min value!");
		}
	}

	public void setMinValue(double value)
	{
		if (value <= maxValue)
		{
			minValue = value;
		}
		else
		{
			throw new RuntimeException("Min value must be smaller then max value!");
		}
	}

	public double getMinValue()
	{
		return minValue;
	}

	public double getMaxValue()
	{
		return maxValue;
	}

	public void keyPressed(KeyEvent e)
	{
		char c = e.getKeyChar();
		int code = e.getKeyCode();
		String text = getText();
		if (isValidChar(c))
		{
			// Replaces the current selection with the typed character; with "12", no selection and
			// the caret at the end, typing '5' gives "125".
			text = text.substring(0, getSelectionStart()) + String.valueOf(c) + text.substring(getSelectionEnd());
			if (!isNumber(text))
			{
				e.consume();
			}
		}
		else if (code != KeyEvent.VK_DELETE && code != KeyEvent.VK_BACK_SPACE
				&& code != KeyEvent.VK_TAB && code != KeyEvent.VK_LEFT
				&& code != KeyEvent.VK_RIGHT && c != KeyEvent.CHAR_UNDEFINED
				&& !Character.isISOControl(c) && !e.isControlDown())
		{
			e.consume();
		}
	}

	private boolean isValidChar(char c)
	{
		if (c == '+' || c == '-' || Character.isDigit(c) || c == decimalDelimeter)
			return true;
		else
			return false;
	}

	private boolean isNumber(String text)
	{
		if (text == null || text.length() == 0)
			return false;
		char c = text.charAt(0);
		if (c == '+' || c == '-' || Character.isDigit(c))
		{
			int count = 0;
			for (int i = 0; i < text.length(); i++)
			{
				char tmp = text.charAt(i);
				if (isValidChar(tmp))
				{
					if (tmp == decimalDelimeter)
					{
						count++;
					}
				}
				else
				{
					return false;
				}
			}
			if (decimalPointNumber == 0 && count != 0)
				return false;
			if (decimalPointNumber != 0 && count > 1)
				return false;
			if (decimalPointNumber >= 0)
			{
				// With decimalPointNumber 2, "12.345" has the delimiter at index 2, leaving 6-2-1
				// = 3 digits, so it is rejected.
				int pos = text.indexOf(decimalDelimeter);
				if (pos >= 0)
				{
					count = text.length() - pos - 1;
					if (count > decimalPointNumber)
					{
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	public void keyReleased(KeyEvent e)
	{
		validateData();
	}

	public void keyTyped(KeyEvent e)
	{
		char c = e.getKeyChar();
		String text = getText();
		if (isValidChar(c))
		{
			text = text.substring(0, getSelectionStart()) + String.valueOf(c) + text.substring(getSelectionEnd());
			if (!isNumber(text))
			{
				e.consume();
			}
		}
		else if (e.getKeyChar() != KeyEvent.VK_BACK_SPACE)
		{
			e.consume();
		}
	}
}
