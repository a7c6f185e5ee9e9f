/*
 * Drives the theme editor under the Metal look and feel. Picking a colour for Control and a size
 * for Control font is expected to change the UIManager defaults and the colours of existing
 * panels. Saving writes a named theme file into a recreated themes folder, and a theme saved to a
 * file loads back with the same colour and font.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.button;
import static de.bramezo.gui.GuiSupport.click;
import static de.bramezo.gui.GuiSupport.find;
import static de.bramezo.gui.GuiSupport.whenShown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThemeTest
{
	@Test
	void themeEditorChangesAColourAndAFontThatMetalUses() throws Exception
	{
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		JFrame window = new JFrame();
		JPanel panel = new JPanel();
		window.add(panel);
		new ThemeManagerAction().actionPerformed(null);
		Window dialog = Arrays.stream(Window.getWindows()).filter(w -> w instanceof CustomThemeBuilderDialog).findFirst().get();
		find(dialog, JRadioButton.class, b -> "Control".equals(b.getText())).doClick();
		ColorChooser chooser = find(dialog, ColorChooser.class, c -> true);
		chooser.setColor(new Color(200, 10, 10));
		// The test sends a mouse release to the chooser's slider after setting the colour, and
		// only then expects the change to reach UIManager and the panel.
		click(find(chooser, JSlider.class, s -> true), MouseEvent.MOUSE_RELEASED, 2, 1);
		assertEquals(new Color(200, 10, 10).getRGB(), UIManager.getColor("Panel.background").getRGB());
		assertEquals(new Color(200, 10, 10).getRGB(), panel.getBackground().getRGB());

		find(dialog, JRadioButton.class, b -> "Control font".equals(b.getText())).doClick();
		// The size combo is found by its 30 entries; choosing 21 should reach Button.font.
		find(dialog, JComboBox.class, c -> c.getItemCount() == 30).setSelectedItem("21");
		assertEquals(21, UIManager.getFont("Button.font").getSize());
		dialog.dispose();
		window.dispose();
	}

	@Test
	void themeEditorSavesANamedThemeInAFreshWorkingFolder() throws Exception
	{
		File themes = CustomMetalTheme.getThemesDirectory();
		File[] old = themes.listFiles();
		for (int i = 0; old != null && i < old.length; i++)
		{
			old[i].delete();
		}
		// The folder's files are deleted first because File.delete only removes an empty
		// directory; saving then has to create the folder again.
		themes.delete();
		new ThemeManagerAction().actionPerformed(null);
		// isShowing is needed because Window.getWindows can still list the dialog disposed in
		// another test.
		Window dialog = Arrays.stream(Window.getWindows()).filter(w -> w instanceof CustomThemeBuilderDialog && w.isShowing()).findFirst().get();
		whenShown(w -> find(w, JOptionPane.class, p -> true) != null, input -> {
			find(input, JTextField.class, f -> true).setText("mine");
			button(input, "OK").doClick();
		});
		// The answer handler is registered first, since the Save click opens the name prompt on
		// the event thread.
		SwingUtilities.invokeAndWait(() -> button(dialog, "Save...").doClick());
		assertTrue(new File(themes, "mine").isFile());
		dialog.dispose();
	}

	@Test
	void savedThemeLoadsBackWithTheSameColoursAndFonts(@TempDir File dir)
	{
		CustomMetalTheme theme = CustomMetalTheme.getInstance();
		theme.setMenuColor(new Color(1, 2, 3));
		theme.setUserTextFont(new Font("Serif", Font.BOLD, 17));
		File file = new File(dir, "mine");
		theme.save(file);
		theme.setMenuColor(Color.white);
		theme.setUserTextFont(new Font("Dialog", Font.PLAIN, 9));
		theme.load(file);
		assertEquals(new Color(1, 2, 3).getRGB(), theme.getMenuBackground().getRGB());
		assertEquals(new Font("Serif", Font.BOLD, 17), theme.getUserTextFont());
	}
}
