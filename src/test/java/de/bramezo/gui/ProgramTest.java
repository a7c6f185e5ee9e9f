/*
 * Runs UIApplicationHandler, ApplicationHandler and AcrobatHandler against a shell script in a
 * temporary directory. The script writes its arguments to out.txt. Each test starts from an
 * emptied config directory and no browser names, so the "de.bramezo.gui" configuration holds only
 * what the test sets. Launches run apart from the test, so waitFor polls ran until the expected
 * text appears. main lets one test repeat the reader and browser calls in a headless child JVM.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.button;
import static de.bramezo.gui.GuiSupport.clearConfiguration;
import static de.bramezo.gui.GuiSupport.find;
import static de.bramezo.gui.GuiSupport.waitFor;
import static de.bramezo.gui.GuiSupport.whenShown;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;
import de.bramezo.util.rcp.ApplicationHandler;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProgramTest
{
	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards.
	 */
	@TempDir
	File dir;
	File out;
	File script;
	Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");

	@BeforeEach
	void writeScript() throws IOException
	{
		// Removes stored settings left by earlier runs; the cleared browser names make the browser
		// lookup fail unless a test configures them.
		clearConfiguration();
		config.setString("browser.executable.names", null);
		out = new File(dir, "out.txt");
		script = new File(dir, "tool.sh");
		// echo joins all arguments with single spaces into out.txt.
		Files.writeString(script.toPath(), "#!/bin/sh\necho \"$@\" > " + out + "\n");
		// The handler runs the script directly, so it needs the execute bit.
		script.setExecutable(true);
	}

	private String ran()
	{
		try
		{
			// A missing file reads as "", so waitFor keeps polling; trim drops echo's newline.
			return out.exists() ? Files.readString(out.toPath()).trim() : "";
		}
		catch (IOException ex)
		{
			return "";
		}
	}

	@Test
	void configuredProgramIsFoundInTheSearchPathAndRun()
	{
		// "missing" and "/nonexistent" find nothing, so the lookup falls through to tool.sh in the
		// temporary directory and returns its full path.
		config.set("tool.executable.names", new String[] { "missing", "tool.sh" });
		config.set("tool.searchpath", new String[] { "/nonexistent", dir.getPath() });
		assertArrayEquals(new String[] { script.getPath() }, UIApplicationHandler.getCommand("tool"));
		// Arguments given to ApplicationHandler follow the found path.
		assertArrayEquals(new String[] { script.getPath(), "a" },
				new ApplicationHandler(new String[] { "tool.sh" }, new String[] { dir.getPath() }, new String[] { "a" }).getCommand());
		// "some file" is passed as one argument and comes back unchanged.
		UIApplicationHandler.execute(null, "tool", "some file");
		waitFor(() -> ran().equals("some file"));
		// Stores the script's file name and its parent directory under the "other" keys.
		UIApplicationHandler.setExecutable("other", script);
		assertEquals(List.of("tool.sh"), config.getList("other.executable.names"));
		assertEquals(List.of(dir.getPath()), config.getList("other.searchpath"));
	}

	@Test
	void aProgramNotFoundIsAskedForStoredAndRun() throws Exception
	{
		// Answers the message dialog; before pressing OK, it registers a watcher that picks the
		// script in the file chooser expected next.
		whenShown(w -> find(w, JOptionPane.class, p -> true) != null, message -> {
			whenShown(w -> find(w, JFileChooser.class, c -> true) != null, chooser -> {
				JFileChooser files = find(chooser, JFileChooser.class, c -> true);
				files.setSelectedFile(script);
				files.approveSelection();
			});
			button(message, "OK").doClick();
		});
		// Runs on the event thread because the dialogs are modal; invokeAndWait returns once both
		// are answered.
		SwingUtilities.invokeAndWait(() -> UIApplicationHandler.execute(null, "browser", "page.html"));
		waitFor(() -> ran().equals("page.html"));
		assertEquals(List.of("tool.sh"), config.getList("browser.executable.names"));
	}

	@Test
	void acrobatHandlerStartsTheConfiguredReaderWhenTheDesktopCannotOpenTheFile() throws Exception
	{
		// The configured reader is the script, and the PDF name contains a space to check that the
		// path stays one argument.
		config.setString("ACROBAT_READER", script.getPath());
		File pdf = new File(dir, "year end.pdf");
		Files.writeString(pdf.toPath(), "%PDF-1.4");
		AcrobatHandler.startAcrobat(pdf.getPath());
		waitFor(() -> ran().equals(pdf.getPath()));
	}

	/**
	 * Opens a file (pdf) or a URI (uri) in a JVM without a display, where the platform has no
	 * desktop.
	 */
	public static void main(String[] args) throws Exception
	{
		// args[0] picks the mode, and args[1] is the file path or the URI.
		if (args[0].equals("pdf"))
		{
			AcrobatHandler.startAcrobat(args[1]);
		}
		else
		{
			UIApplicationHandler.executeBrowser(null, URI.create(args[1]));
		}
	}

	@Test
	void withoutADesktopTheConfiguredReaderAndBrowserOpenTheFileAndTheUri() throws Exception
	{
		config.setString("ACROBAT_READER", script.getPath());
		config.set("browser.executable.names", new String[] { "tool.sh" });
		config.set("browser.searchpath", new String[] { dir.getPath() });
		// Each job runs main in a child JVM with java.awt.headless set, so no desktop is
		// available; the child must exit with 0 and the script must receive job[1].
		for (String[] job : new String[][] { { "pdf", "year end.pdf" }, { "uri", "https://example.org/other" } })
		{
			// Uses the same java binary and class path as the running tests.
			Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
					System.getProperty("java.class.path"), ProgramTest.class.getName(), job[0], job[1]).inheritIO().start();
			assertEquals(0, run.waitFor());
			waitFor(() -> ran().equals(job[1]));
		}
	}

	@Test
	void aUriGoesToTheConfiguredBrowserWhenTheDesktopCannotBrowse()
	{
		config.set("browser.executable.names", new String[] { "tool.sh" });
		config.set("browser.searchpath", new String[] { dir.getPath() });
		// The URI is expected to reach the configured script when the desktop cannot browse.
		UIApplicationHandler.executeBrowser(null, URI.create("https://example.org/page"));
		waitFor(() -> ran().equals("https://example.org/page"));
	}
}
