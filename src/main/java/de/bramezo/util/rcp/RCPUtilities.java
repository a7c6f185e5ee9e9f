package de.bramezo.util.rcp;

import de.bramezo.configuration.ConfigurationFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class RCPUtilities
{
	/**
	 * Sets up the factories the library reads its settings from.
	 */
	public static void initFactories()
	{
		ConfigurationFactory.getInstance();
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readAll(InputStream in) throws IOException
	{
		try (in)
		{
			return in.readAllBytes();
		}
	}

	/**
	 * @return a copy of the array with the given length and the same component type
	 */
	public static <T> T[] resizeArray(T[] array, int length)
	{
		return Arrays.copyOf(array, length);
	}
}
