package de.bramezo.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Gives the texts of one properties file of the classpath, named like a bundle with or without a
 * leading slash: "localization/de.bramezo.gui" reads localization/de.bramezo.gui.properties.
 */
public class Localizer
{
	private static Map<String, Localizer> m_instances = new HashMap<String, Localizer>();

	private ResourceBundle m_bundle;

	private Localizer(String name)
	{
		try (InputStream in = Localizer.class.getClassLoader().getResourceAsStream(name + ".properties"))
		{
			if (in == null)
			{
				throw new MissingResourceException("No bundle " + name, name, "");
			}
			m_bundle = new PropertyResourceBundle(in);
		}
		catch (IOException ex)
		{
			throw new MissingResourceException(ex.toString(), name, "");
		}
	}

	public static synchronized Localizer getInstance(String name)
	{
		if (name.startsWith("/"))
		{
			name = name.substring(1);
		}
		Localizer localizer = m_instances.get(name);
		if (localizer == null)
		{
			localizer = new Localizer(name);
			m_instances.put(name, localizer);
		}
		return localizer;
	}

	/**
	 * @return the text of the key with {0}, {1}, ... replaced by the params
	 * @throws MissingResourceException if the bundle has no such key
	 */
	public String getString(String key, String... params)
	{
		String text = m_bundle.getString(key);
		if (params.length == 0)
		{
			return text;
		}
		return MessageFormat.format(text, (Object[]) params);
	}
}
