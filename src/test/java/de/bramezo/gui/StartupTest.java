/*
 * Checks the two startup windows: a help window whose checkbox, once clicked, keeps it from
 * appearing on a later start, and an image window sized to its picture that hides when another
 * window opens. Windows opened by the code under test are answered by whenShown handlers
 * registered before the call that shows them.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.button;
import static de.bramezo.gui.GuiSupport.clearConfiguration;
import static de.bramezo.gui.GuiSupport.find;
import static de.bramezo.gui.GuiSupport.nextStart;
import static de.bramezo.gui.GuiSupport.waitFor;
import static de.bramezo.gui.GuiSupport.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest
{
	@Test
	void startupHelpShowsItsLinesAndStaysAwayOnTheNextStartOnceUnticked() throws Exception
	{
		clearConfiguration();
		List<String> lines = new ArrayList<String>();
		whenShown(w -> w instanceof StartupHelp, help -> {
			// collects the text of every label: the test never matches
			find(help, JLabel.class, label -> !lines.add(label.getText()));
			// Clicking the checkbox is what the test expects to stop the help from showing on the
			// next start.
			find(help, JCheckBox.class, box -> true).doClick();
			button(help, "Close").doClick();
		});
		SwingUtilities.invokeAndWait(() -> StartupHelp.show(null));
		assertTrue(lines.contains("Welcome."));
		// a help shown again would be modal and keep this call from returning
		nextStart(StartupHelp.class).getMethod("show", Frame.class).invoke(null, (Frame) null);
	}

	@Test
	void startupImageShowsInItsOwnWindowAndHidesWhenAnotherWindowOpens(@TempDir File dir) throws Exception
	{
		File png = new File(dir, "splash.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		StartupImage image = new StartupImage(png.toURI().toURL(), false);
		SwingUtilities.invokeAndWait(() -> image.setVisible(true));
		Window window = image.getWindow();
		waitFor(window::isShowing);
		// The window is expected to take exactly the 40×30 size of the image.
		assertEquals(new Dimension(40, 30), window.getSize());
		JFrame other = new JFrame();
		SwingUtilities.invokeAndWait(() -> other.setVisible(true));
		waitFor(() -> !window.isShowing());
		other.dispose();
		StartupImage unreadable = new StartupImage(new File(dir, "missing.png").toURI().toURL(), false);
		// A URL to a file that does not exist must not raise an exception, since invokeAndWait
		// would pass it on and fail the test.
		SwingUtilities.invokeAndWait(() -> unreadable.setVisible(true));
	}
}
