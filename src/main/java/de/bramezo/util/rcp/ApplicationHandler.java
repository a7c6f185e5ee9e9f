package de.bramezo.util.rcp;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Starts the first of some executable names found in some folders.
 */
public class ApplicationHandler
{
	private String[] m_executableNames;
	private String[] m_searchPath;
	private String[] m_arguments;

	public ApplicationHandler(String[] executableNames, String[] searchPath)
	{
		this(executableNames, searchPath, new String[0]);
	}

	public ApplicationHandler(String[] executableNames, String[] searchPath, String[] arguments)
	{
		m_executableNames = executableNames;
		m_searchPath = searchPath;
		m_arguments = arguments;
	}

	/**
	 * @return the full path of the first executable name found in the search path, followed by
	 *         the arguments, or null when none is found
	 */
	public String[] getCommand()
	{
		for (String name : m_executableNames)
		{
			for (String dir : m_searchPath)
			{
				File file = new File(dir, name);
				if (file.isFile() && file.canExecute())
				{
					String[] command = new String[m_arguments.length + 1];
					command[0] = file.getAbsolutePath();
					System.arraycopy(m_arguments, 0, command, 1, m_arguments.length);
					return command;
				}
			}
		}
		return null;
	}

	/**
	 * @param wait wait until the program has ended
	 * @throws IOException when no executable is found or it can't be started
	 */
	public void execute(boolean wait) throws IOException
	{
		String[] command = getCommand();
		if (command == null)
		{
			throw new IOException("None of " + Arrays.toString(m_executableNames) + " found in " + Arrays.toString(m_searchPath));
		}
		Process process = new ProcessBuilder(command).inheritIO().start();
		if (wait)
		{
			try
			{
				process.waitFor();
			}
			catch (InterruptedException ex)
			{
				throw new IOException(ex);
			}
		}
	}
}
