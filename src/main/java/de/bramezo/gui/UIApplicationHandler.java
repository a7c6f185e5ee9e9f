/*
 * Static helpers that start external programs described in the de.bramezo.gui configuration, where
 * each application name has an executable.names list and a searchpath list. execute hands both
 * lists to ApplicationHandler. When that fails with an IOException, it asks the user for the
 * program, appends its file name and folder to the lists, stores them and tries again.
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;
import de.bramezo.log.Log;
import de.bramezo.util.Localizer;
import de.bramezo.util.rcp.ApplicationHandler;
import de.bramezo.util.rcp.RCPUtilities;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class UIApplicationHandler {

	private static final Configuration config = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui");
	
	public static void executeBrowser(Component parent, URI uri)
	{
		// When the platform has no desktop or cannot browse, or browse throws an IOException, the
		// configured "browser" application opens the URI.
		if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
		{
			try {
				Desktop.getDesktop().browse(uri);
			} catch (IOException ex) {
				execute(parent, "browser", uri.toString());
			}
		}
		else
		{
			execute(parent, "browser", uri.toString());
		}
	}
	
	public static String[] getCommand(String appname)
	{
		List<String> executable = config.getList(appname + ".executable.names");
		// Missing configuration lists become empty arrays rather than null.
		if(executable == null) {
			executable = new ArrayList<String>();
		}
		List<String> searchpath = config.getList(appname + ".searchpath");
		if(searchpath == null) {
			searchpath = new ArrayList<String>();
		}
		ApplicationHandler handler = new ApplicationHandler(executable.toArray(new String[0]), searchpath.toArray(new String[0]));
		return handler.getCommand();
	}
	
	public static void execute(Component parent, String appname, String filename)
	{
		List<String> executableList = config.getList(appname + ".executable.names");
		String[] executable = executableList != null ? executableList.toArray(new String[0]) : new String[0];
		List<String> searchpathList = config.getList(appname + ".searchpath");
		String[] searchpath = searchpathList != null ? searchpathList.toArray(new String[0]) : new String[0];

		try {
			ApplicationHandler handler = new ApplicationHandler(executable, searchpath, new String[]{filename});
			handler.execute(false);
		} catch (IOException ex) {
			// The message key is built from appname plus ".notfound.message", so each application
			// needs its own entry in the bundle.
			JOptionPane.showMessageDialog(parent, UIApplicationHandler.getString(appname + ".notfound.message"));
			JFileChooser fch = new JFileChooser();
			int ret = fch.showDialog(parent, getString("SELECT"));
			// Each approval triggers a recursive retry, so the prompt repeats until the program
			// starts or the user cancels the chooser; the exception is logged either way.
			if(ret == JFileChooser.APPROVE_OPTION)
			{
				File file = fch.getSelectedFile();
				executable = RCPUtilities.resizeArray(executable, executable.length + 1);
				executable[executable.length - 1] = file.getName();
				searchpath = RCPUtilities.resizeArray(searchpath, searchpath.length + 1);
				searchpath[searchpath.length - 1] = file.getParentFile().getPath();
				config.set(appname + ".executable.names", executable);
				config.set(appname + ".searchpath", searchpath);
				execute(parent, appname, filename);
			}
			Log.getRootLogger().log(ex);
		}
		catch(Exception ex)
		{
			Log.getRootLogger().log(ex);
		}		
	}
	
	public static void setExecutable(String appname, File file)
	{
		if(file != null && file.exists())
		{
			String[] executable = new String[1];
			String[] searchpath = new String[1];
			// Unlike the chooser path in execute, this replaces both lists with a single entry
			// instead of appending to them.
			executable[executable.length - 1] = file.getName();
			searchpath[searchpath.length - 1] = file.getParentFile().getPath();
			config.set(appname + ".executable.names", executable);
			config.set(appname + ".searchpath", searchpath);
		}
	}
	
	private static String getString(String key)
	{
		Localizer loc = Localizer.getInstance("/localization/de.bramezo.gui");
		return loc.getString(key, new String[0]);
	}
	
}
