/*
 * Feeds synthetic key events straight to the key listeners of ENumericField, ETextField and
 * AutoCompleteKeyListener, without showing a window. It then checks which events were consumed and
 * what text results. typed builds KEY_TYPED events, and passesKeysThatTypeNothing checks that
 * navigation, Enter and paste presses are not consumed.
 */
package de.bramezo.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class InputTest
{
	private static KeyEvent typed(Component source, char ch)
	{
		// AWT rejects a KEY_TYPED event unless its key code is VK_UNDEFINED and it has a real
		// character.
		return new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch);
	}

	/**
	 * @return whether the field's key listener let Home, Enter and Ctrl+V through to its bindings
	 */
	private static boolean passesKeysThatTypeNothing(Component field, KeyListener listener)
	{
		KeyEvent[] keys = { new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED),
				new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'),
				new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, '\u0016') };
		boolean passed = true;
		for (KeyEvent key : keys)
		{
			listener.keyPressed(key);
			// One consumed key makes the result false.
			passed &= !key.isConsumed();
		}
		return passed;
	}

	@Test
	void numericFieldTakesValuesInRangeWithTheAllowedDecimals()
	{
		// Accepts values from 0 to 100 with one decimal place.
		ENumericField field = new ENumericField(10);
		field.setMinValue(0);
		field.setMaxValue(100);
		field.setDecimalPointNumber(1);
		List<String> events = new ArrayList<String>();
		field.addActionListener(e -> events.add(e.getActionCommand()));
		field.setText("12.5");
		assertEquals(12.5, field.getValue());
		// 150 is out of range, so INVALID_VALUE follows the NEW_VALUE from 12.5, the background
		// changes, and getValue keeps 12.5.
		field.setText("150");
		assertEquals(List.of(ENumericField.NEW_VALUE, ENumericField.INVALID_VALUE), events);
		assertEquals(new Color(255, 100, 100), field.getBackground());
		assertEquals(12.5, field.getValue());

		// Non-numeric text is refused, so the previous text "150" stays.
		field.setText("abc");
		assertEquals("150", field.getText());
		field.setText("1.5");
		// With the caret after "1.5", typing '7' would make a second decimal and is consumed; 'x'
		// is consumed as a non-digit.
		field.setCaretPosition(3);
		KeyEvent secondDecimal = typed(field, '7');
		field.keyTyped(secondDecimal);
		KeyEvent letter = typed(field, 'x');
		field.keyTyped(letter);
		KeyEvent digit = typed(field, '3');
		// '3' at position 0 gives "31.5", which is in range with one decimal, so it passes.
		field.setCaretPosition(0);
		field.keyTyped(digit);
		assertTrue(secondDecimal.isConsumed() && letter.isConsumed());
		assertFalse(digit.isConsumed());
		// A typed character replaces the whole selection, so the decimal limit does not block it.
		field.selectAll();
		KeyEvent overSelection = typed(field, '7');
		field.keyTyped(overSelection);
		assertFalse(overSelection.isConsumed());
		assertTrue(passesKeysThatTypeNothing(field, field));
		// A maximum below the minimum of 0 is rejected with a RuntimeException.
		assertThrows(RuntimeException.class, () -> field.setMaxValue(-1));
	}

	@Test
	void textFieldCutsTextAtItsMaximumLength()
	{
		ETextField field = new ETextField(10);
		field.setMaxLength(5);
		// Setting text longer than five characters keeps only the first five.
		field.setText("abcdefgh");
		assertEquals("abcde", field.getText());
		// At full length a sixth character is consumed.
		KeyEvent sixth = typed(field, 'x');
		field.keyTyped(sixth);
		assertTrue(sixth.isConsumed());
		assertTrue(passesKeysThatTypeNothing(field, field));
		// Replacing a selection does not lengthen the text, so it is allowed.
		field.selectAll();
		KeyEvent overSelection = typed(field, 'x');
		field.keyTyped(overSelection);
		assertFalse(overSelection.isConsumed());
	}

	@Test
	void autoCompleteCompletesAPrefixFromAListOrFromANamedMethod()
	{
		JTextField field = new JTextField("HA");
		field.setCaretPosition(2);
		KeyEvent n = typed(field, 'N');
		// "HA" plus 'N' matches "HANNOVER"; the completed tail "NOVER" is selected so further
		// typing overwrites it, and the event is consumed because the listener inserted the text.
		new AutoCompleteKeyListener(new String[] { "HALLO", "HANNOVER" }).keyTyped(n);
		assertEquals("HANNOVER", field.getText());
		assertEquals("NOVER", field.getSelectedText());
		assertTrue(n.isConsumed());

		JTextField countries = new JTextField();
		// Completion values come from the named method on Locale.ROOT; focusGained(null) loads
		// them before typing, and 'D' is expected to complete to "DE".
		AutoCompleteKeyListener listener = new AutoCompleteKeyListener(countries, Locale.ROOT, "getISOCountries");
		listener.focusGained(null);
		listener.keyTyped(typed(countries, 'D'));
		assertEquals("DE", countries.getText());
	}
}
