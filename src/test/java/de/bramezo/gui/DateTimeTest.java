/*
 * Drives the date and time fields and selectors without a user. Key events are fed straight to the
 * fields' listeners, and selector dialogs are answered as they appear through whenShown. The field
 * tests check slot-by-slot digit entry, cursor keys and invalid input. The selector tests check
 * month and year stepping, ISO week labels and sliders. The screen test needs a visible frame and
 * reads real pixels with Robot.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.click;
import static de.bramezo.gui.GuiSupport.find;
import static de.bramezo.gui.GuiSupport.waitFor;
import static de.bramezo.gui.GuiSupport.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.bramezo.util.Time;

import java.awt.Color;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DateTimeTest
{
	/**
	 * Each character goes to the listener as a KEY_TYPED event, bypassing focus handling, so the
	 * field does not have to be shown.
	 */
	private static void type(KeyListener listener, Component source, String digits)
	{
		for (char ch : digits.toCharArray())
		{
			listener.keyTyped(new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		}
	}

	/**
	 * Returns the event so the caller can check whether the listener consumed it.
	 */
	private static KeyEvent press(KeyListener listener, Component source, int code)
	{
		KeyEvent event = new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		listener.keyPressed(event);
		return event;
	}

	@Test
	void dateFieldTakesDigitsSlotBySlotSkipsDotsAndRejectsImpossibleDates()
	{
		DateField field = new DateField();
		JTextField text = field.getTextField();
		// Focus is delivered before any typing, with no event object.
		field.focusGained(null);
		// Typing 12 fills the day. LEFT, which must be consumed, moves back one slot, so 5
		// replaces the 2 and gives 15. The two RIGHT presses then pass over the month, so the
		// expected 15.mm.2024 keeps the month placeholder.
		type(field, text, "12");
		assertTrue(press(field, text, KeyEvent.VK_LEFT).isConsumed());
		type(field, text, "5");
		press(field, text, KeyEvent.VK_RIGHT);
		press(field, text, KeyEvent.VK_RIGHT);
		type(field, text, "2024");
		assertEquals("15.mm.2024", text.getText());
		// An incomplete date shows this red background.
		assertEquals(new Color(255, 100, 100), text.getBackground());

		// DELETE clears every slot back to the placeholder.
		press(field, text, KeyEvent.VK_DELETE);
		assertEquals("dd.mm.yyyy", text.getText());
		// The date 31.02.2023 does not exist, so getDate gives null. The next digits land in the
		// day slot again, and 28.02.2023 is a valid date.
		type(field, text, "31022023");
		assertNull(field.getDate());
		type(field, text, "28");
		assertEquals("28.02.2023", new SimpleDateFormat("dd.MM.yyyy").format(field.getDate()));
	}

	@Test
	void dateSelectorStepsMonthAndYearAndHandsTheChosenDayBack() throws Exception
	{
		JFrame frame = new JFrame();
		DateField field = new DateField(new SimpleDateFormat("dd.MM.yyyy").parse("15.01.2024"));
		frame.add(field);
		frame.pack();
		List<String> commands = new ArrayList<String>();
		field.addActionListener(e -> commands.add(e.getActionCommand()));
		// The handler is registered before the dialog opens. invokeAndWait below returns only when
		// actionPerformed does, and the assertions after it need the chosen day already handed
		// back.
		whenShown(w -> find(w, DateSelector.class, s -> true) != null, dialog -> {
			DateSelector selector = find(dialog, DateSelector.class, s -> true);
			// Header component 0 is clicked near its right edge and steps the month forward
			// (January to February). Component 1 is clicked near its left edge and steps the year
			// back (2024 to 2023). The expected 20.02.2023 confirms both directions.
			JPanel header = (JPanel) selector.getComponent(1);
			Component month = header.getComponent(0);
			click(month, MouseEvent.MOUSE_RELEASED, month.getWidth() - 2, 1);
			click(header.getComponent(1), MouseEvent.MOUSE_RELEASED, 2, 1);
			// The month in the action command counts from 0: the button "2023.1.20" is the one
			// that yields 20.02.2023.
			JToggleButton day = find(selector, JToggleButton.class, b -> "2023.1.20".equals(b.getActionCommand()));
			// doClick selects the button, then a mouse release on it follows. The single
			// dateSelected asserted below shows the choice is reported once.
			day.doClick();
			click(day, MouseEvent.MOUSE_RELEASED, 2, 2);
		});
		SwingUtilities.invokeAndWait(() -> field.actionPerformed(null));
		assertEquals("20.02.2023", field.getTextField().getText());
		assertEquals(List.of("dateSelected"), commands);
		frame.dispose();
	}

	@Test
	void dateSelectorStepsKeepTheDayInsideTheMonthAndRowsShowTheIsoWeek() throws Exception
	{
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		// Stepping one month from 31 January gives 28 February. The day is clamped to the month's
		// last day rather than rolling into March.
		DateSelector selector = new DateSelector(format.parse("31.01.2026"));
		JFrame frame = new JFrame();
		frame.add(selector);
		frame.pack();
		Component month = ((JPanel) selector.getComponent(1)).getComponent(0);
		click(month, MouseEvent.MOUSE_RELEASED, month.getWidth() - 2, 1);
		assertEquals("28.02.2026", format.format(selector.getDate()));
		// The loop reads every eighth component from index 8, so each row is a week label followed
		// by seven days, after a header row at 0 to 7. January 2027 begins on a Friday, which
		// belongs to ISO week 53 of 2026, hence 53, 1, 2, 3, 4, 5.
		selector.setDate(format.parse("01.01.2027"));
		JPanel days = (JPanel) selector.getComponent(0);
		List<String> weeks = new ArrayList<String>();
		for (int i = 8; i < days.getComponentCount(); i += 8)
		{
			weeks.add(((JLabel) days.getComponent(i)).getText());
		}
		assertEquals(List.of("53", "1", "2", "3", "4", "5"), weeks);
		frame.dispose();
	}

	@Test
	void timeDialogOpensInsideTheScreen() throws Exception
	{
		JFrame frame = new JFrame();
		TimeField field = new TimeField(new Time(8.5), false);
		frame.add(field);
		frame.pack();
		frame.setVisible(true);
		List<JDialog> dialogs = new CopyOnWriteArrayList<JDialog>();
		// The dialog holding a TimeSelector is recorded rather than closed, so it can be inspected
		// while open.
		whenShown(w -> find(w, TimeSelector.class, s -> true) != null, w -> dialogs.add((JDialog) w));
		// invokeLater keeps this thread free to wait for the dialog and to dispose it later.
		SwingUtilities.invokeLater(() -> field.actionPerformed(null));
		waitFor(() -> !dialogs.isEmpty());
		JDialog dialog = dialogs.get(0);
		Robot screen = new Robot();
		// the lower right corner of the dialog shows on the screen only if the dialog lies inside it
		waitFor(() -> screen.getPixelColor(dialog.getWidth() - 5, dialog.getHeight() - 5).equals(dialog.getContentPane().getBackground()));
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
		frame.dispose();
	}

	@Test
	void timeFieldTakesDigitsSlotBySlotAndFallsBackToTheLastValidTime()
	{
		TimeField field = new TimeField(new Time(8.5), false);
		JTextField text = field.getTextField();
		// This uses the same slot entry as the date field. 12, LEFT and 5 give hour 15, and RIGHT
		// moves one slot on. Then 9 replaces the second digit of the initial 30 minutes, giving
		// 15:39.
		field.focusGained(null);
		type(field, text, "12");
		assertTrue(press(field, text, KeyEvent.VK_LEFT).isConsumed());
		type(field, text, "5");
		assertTrue(press(field, text, KeyEvent.VK_RIGHT).isConsumed());
		type(field, text, "9");
		assertEquals("15:39", text.getText());
		assertEquals(39, field.getTime().getMin());
		// 24:10 is out of range, so getTime keeps the last valid time, 15:39.
		text.setText("24:10");
		assertEquals(15, field.getTime().getHour());
		assertEquals(39, field.getTime().getMin());
	}

	@Test
	void timeSelectorSlidersSetTheTime()
	{
		// Constructed with null, the selector starts at hour 8.
		TimeSelector selector = new TimeSelector(null);
		assertEquals(8, selector.getTime().getHour());
		// The sliders are told apart by their maximum: 23 for hours and 59 for minutes.
		find(selector, JSlider.class, s -> s.getMaximum() == 23).setValue(14);
		find(selector, JSlider.class, s -> s.getMaximum() == 59).setValue(45);
		assertEquals(14, selector.getTime().getHour());
		assertEquals(45, selector.getTime().getMin());
	}
}
