/*
 * Returns one shared factory and, for each name, one Configuration that is created on first
 * request and cached afterwards, so every caller asking for the same name shares its properties
 * and its file.
 */
package de.bramezo.configuration;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the configurations, each kept in config/&lt;name&gt;.properties under the working directory.
 */
public class ConfigurationFactory
{
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still get a single
	 * factory.
	 */
	private static ConfigurationFactory instance;

	private Map<String, Configuration> m_configurations = new HashMap<String, Configuration>();

	public static synchronized ConfigurationFactory getInstance()
	{
		if (instance == null)
		{
			instance = new ConfigurationFactory();
		}
		return instance;
	}

	public synchronized Configuration getConfiguration(String name)
	{
		// The path is relative, so it resolves against the working directory. A repeated name
		// returns the cached object and does not read the file again.
		return m_configurations.computeIfAbsent(name, n -> new Configuration(new File("config", n + ".properties")));
	}
}
