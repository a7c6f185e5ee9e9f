/*
 * Opens a document, first through the platform desktop and, if that fails, by launching a PDF
 * reader executable. startAcrobat drives the flow and calls getAcrobatExecutable only when the
 * configured ACROBAT_READER path is missing or names no existing file. That search tries a fixed
 * list of install paths and then a file chooser. The path it finds is stored back in the
 * configuration, so later calls skip the search.
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

public class AcrobatHandler
{
	private static final String[] m_windowsReader = { "c:\\programme\\adobe\\acrobat 4.0\\reader\\acrord32.exe", "c:\\program files\\adobe\\acrobat 4.0\\reader\\acrord32.exe", "c:\\adobe\\acrobat 4.0\\reader\\acrord32.exe", "c:\\programme\\acrobat3\\reader\\acrord32.exe", "c:\\program files\\acrobat3\\reader\\acrord32.exe", "c:\\acrobat3\\reader\\acrord32.exe", "c:\\programme\\adobe\\acrobat 4.0\\acrobat\\acrobat.exe", "c:\\program files\\adobe\\acrobat 4.0\\acrobat\\acrobat.exe" };
	private static final String[] m_unixReader = { "/usr/X11/bin/acroread" };
	
	public static String getAcrobatExecutable()
	{
		String path = null;
		String[] standardPaths = null;
		// A "/" separator selects the single Unix path; any other separator selects the Windows
		// list.
		if (File.separator.equals("/"))
			standardPaths = m_unixReader;
		else
			standardPaths = m_windowsReader;
		// The first existing path in list order wins; the user is asked only when none exists.
		for (int i = 0; i < standardPaths.length; i++)
		{
			File file = new File(standardPaths[i]);
			if (file.exists())
			{
				path = file.toString();
				break;
			}
		}
		if (path == null)
		{
			JFileChooser fd = new JFileChooser();
			fd.setDialogTitle("Bitte Pfad für den Acrobat Reader angeben");
			fd.setCurrentDirectory(new File(System.getProperty("user.dir")));
			fd.showOpenDialog(null);
			fd.show();
			File file = fd.getSelectedFile();
			// The selected file is null when the dialog is cancelled, and a typed name that does
			// not exist also leaves path null, which startAcrobat turns into an IOException.
			if (file != null && file.exists())
				path = file.toString();
		}
		return path;
	}
	
	
	public static void startAcrobat(String filename) throws IOException
	{
		try 
		{
			// Without a desktop that can open files, the configured reader opens it.
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				throw new IOException("The desktop can't open files");
			Desktop.getDesktop().open(new File(filename));
		}
		catch (IOException ex) 
		{
			// Reached both when the desktop cannot open files and when Desktop.open itself throws.
			Configuration config = ConfigurationFactory.getInstance().getConfiguration(Constants.PLUGIN_ID);
			String fname = config.getString("ACROBAT_READER");
			// A missing entry is replaced by an empty name so that new File below gets a non-null
			// argument.
			if (fname == null)
				fname = "";
			File file = new File(fname);
			if (!file.exists())
			{
				String path = AcrobatHandler.getAcrobatExecutable();
				if (path == null)
					throw new IOException("Can't find Acrobat Reader");
				config.setString("ACROBAT_READER", path);
				file = new File(path);
			}
			Runtime rt = Runtime.getRuntime();
			// The array form passes the executable and the file name as separate arguments, so
			// spaces in either path do not split them.
			rt.exec(new String[] { file.toString(), filename });
		}
	}
	

}
