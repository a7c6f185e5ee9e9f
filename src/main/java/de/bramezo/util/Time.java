package de.bramezo.util;

import java.util.StringTokenizer;

/**
 * Hours and minutes of a day.
 */
public class Time
{
	private int m_hour;
	private int m_min;

	public Time()
	{
	}

	/**
	 * @param hours hours of the day, the fraction giving the minutes: 8.5 is 08:30
	 */
	public Time(double hours)
	{
		m_hour = (int) hours;
		m_min = (int) ((hours - m_hour) * 60);
	}

	/**
	 * @param time the time as hh:mm
	 */
	public Time(String time)
	{
		StringTokenizer tk = new StringTokenizer(time, ":");
		m_hour = Integer.parseInt(tk.nextToken().trim());
		m_min = Integer.parseInt(tk.nextToken().trim());
	}

	public static boolean isValid(int hour, int min)
	{
		return hour >= 0 && hour < 24 && min >= 0 && min < 60;
	}

	public int getHour()
	{
		return m_hour;
	}

	public void setHour(int hour)
	{
		m_hour = hour;
	}

	public int getMin()
	{
		return m_min;
	}

	public void setMin(int min)
	{
		m_min = min;
	}
}
