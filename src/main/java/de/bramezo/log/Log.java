/*
 * Keeps one logger per class, each a child of a single root logger. Every call prints a
 * timestamped line to System.err and a stack trace when the object is a Throwable. It then
 * notifies listeners from the logger itself up to the root, so a root listener hears every class
 * logger.
 */
package de.bramezo.log;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Prints what is logged to System.err and hands it to the listeners of this logger and of the root
 * logger.
 */
public class Log
{
	/**
	 * Smaller numbers are more severe. The number itself is printed in brackets, so ERROR shows as
	 * [2].
	 */
	public static final long FATAL = 1;
	public static final long ERROR = 2;
	public static final long WARN = 3;
	public static final long INFO = 4;

	private static final Log ROOT = new Log("root", null);
	/**
	 * Guarded by the synchronized getLogger, so each class gets a single logger.
	 */
	private static Map<Class<?>, Log> m_loggers = new HashMap<Class<?>, Log>();

	private String m_name;
	private Log m_parent;
	/**
	 * Copy-on-write, so a listener can be added while another thread is iterating in log.
	 */
	private List<LogObjectListener> m_listeners = new CopyOnWriteArrayList<LogObjectListener>();

	private Log(String name, Log parent)
	{
		m_name = name;
		m_parent = parent;
	}

	public static Log getRootLogger()
	{
		return ROOT;
	}

	public static synchronized Log getLogger(Class<?> clazz)
	{
		return m_loggers.computeIfAbsent(clazz, c -> new Log(c.getName(), ROOT));
	}

	public void addLogObjectListener(LogObjectListener listener)
	{
		m_listeners.add(listener);
	}

	public void error(Object object)
	{
		// The message is the object's string form, or "null" for a null object.
		log(ERROR, String.valueOf(object), object);
	}

	public void error(String message, Object object)
	{
		log(ERROR, message, object);
	}

	public void warn(String message, Object object)
	{
		log(WARN, message, object);
	}

	public void log(long level, Object object)
	{
		log(level, String.valueOf(object), object);
	}

	public void log(Object object)
	{
		log(INFO, object);
	}

	private void log(long level, String message, Object object)
	{
		Date date = new Date();
		System.err.println(date + " [" + level + "] " + m_name + ": " + message);
		if (object instanceof Throwable)
		{
			((Throwable) object).printStackTrace();
		}
		// For a class logger this visits its own listeners and then ROOT's; the root logger visits
		// only its own. Each listener receives the logger that was called and the same date that
		// was printed.
		for (Log log = this; log != null; log = log.m_parent)
		{
			for (LogObjectListener listener : log.m_listeners)
			{
				listener.objectLogged(this, level, date, message, object);
			}
		}
	}
}
