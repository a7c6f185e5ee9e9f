package de.bramezo.util.rcp;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * A day given as dd.MM.yyyy.
 */
public class Date
{
	private LocalDate m_date;

	public Date(String date)
	{
		m_date = LocalDate.parse(date, DateTimeFormatter.ofPattern("dd.MM.yyyy"));
	}

	/**
	 * @return the start of the day
	 */
	public java.util.Date getDate()
	{
		return java.util.Date.from(m_date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
