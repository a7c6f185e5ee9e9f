/*
 * Callback for logged messages, configured through named string parameters.
 */
package de.bramezo.log;

import java.util.Date;

public interface LogObjectListener
{
	void objectLogged(Log log, long level, Date date, String message, Object object);

	void setParameter(String name, String value);
}
