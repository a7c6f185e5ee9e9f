/*
 * Checks that a DialogLogObjectHandler on the root logger shows an "Error" dialog for an error
 * logged inside the library. It must show none for a warning or for an error whose message matches
 * its ignored pattern.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.button;
import static de.bramezo.gui.GuiSupport.find;
import static de.bramezo.gui.GuiSupport.titled;
import static de.bramezo.gui.GuiSupport.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.bramezo.log.Log;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ErrorDialogTest
{
	@Test
	void errorsLoggedInTheLibraryOpenTheDialogButWarningsAndIgnoredMessagesDoNot() throws Exception
	{
		DialogLogObjectHandler handler = new DialogLogObjectHandler();
		// The anchored pattern matches "quiet please" at its start, so that error is expected to
		// be dropped.
		handler.setParameter("ignoredMessagePattern", "^quiet");
		Log.getRootLogger().addLogObjectListener(handler);
		List<String> shown = new ArrayList<String>();
		// Answers only the first Error dialog, keeping its text area's content.
		whenShown(titled("Error"), dialog -> {
			shown.add(find(dialog, JTextArea.class, a -> true).getText());
			button(dialog, "OK").doClick();
		});
		// The named method does not exist on the field; focusGained on the event thread is
		// expected to log a NoSuchMethodException.
		SwingUtilities.invokeAndWait(() -> new AutoCompleteKeyListener(new JTextField(), "text", "noSuchMethod").focusGained(null));
		assertTrue(shown.get(0).contains("NoSuchMethodException"));

		Log.getLogger(ErrorDialogTest.class).warn("a warning", null);
		Log.getLogger(ErrorDialogTest.class).error("quiet please", null);
		// Neither the warning nor the ignored error may add a second dialog.
		assertEquals(1, shown.size());
	}
}
