package de.bramezo.configuration;

import de.bramezo.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Settings kept in a properties file: read when created, saved at every change. A list is kept as
 * its values joined by commas.
 */
public class Configuration
{
	private static final Log LOG = Log.getLogger(Configuration.class);

	private File m_file;
	private Properties m_properties = new Properties();

	Configuration(File file)
	{
		m_file = file;
		if (file.exists())
		{
			try (InputStream in = new FileInputStream(file))
			{
				m_properties.load(in);
			}
			catch (IOException ex)
			{
				LOG.warn("Can't read " + file, ex);
			}
		}
	}

	/**
	 * @return the value, or null when the key is not set
	 */
	public synchronized String getString(String key)
	{
		return key == null ? null : m_properties.getProperty(key);
	}

	/**
	 * Sets the value, or removes the key when the value is null. A null key is ignored.
	 */
	public synchronized void setString(String key, String value)
	{
		if (key == null)
		{
			return;
		}
		if (value == null)
		{
			m_properties.remove(key);
		}
		else
		{
			m_properties.setProperty(key, value);
		}
		save();
	}

	/**
	 * @return the value, or -1 when the key is not set
	 */
	public int getInt(String key)
	{
		String value = getString(key);
		return value == null ? -1 : Integer.parseInt(value);
	}

	/**
	 * @return the values, or null when the key is not set
	 */
	public List<String> getList(String key)
	{
		String value = getString(key);
		if (value == null)
		{
			return null;
		}
		return value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split(",")));
	}

	public void set(String key, String[] values)
	{
		setString(key, String.join(",", values));
	}

	private void save()
	{
		m_file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(m_file))
		{
			m_properties.store(out, null);
		}
		catch (IOException ex)
		{
			LOG.warn("Can't save " + m_file, ex);
		}
	}
}
