package de.bramezo.util.progress;

/**
 * The state of one progress, told apart from others by its identifier. In an update, -1 for min or
 * max and a null message leave those unchanged.
 */
public class ProgressEvent
{
	private Object m_progressIdentifier;
	private int m_minValue;
	private int m_maxValue;
	private int m_currentValue;
	private String m_message;

	public ProgressEvent(Object progressIdentifier, int minValue, int maxValue, int currentValue, String message)
	{
		m_progressIdentifier = progressIdentifier;
		m_minValue = minValue;
		m_maxValue = maxValue;
		m_currentValue = currentValue;
		m_message = message;
	}

	public Object getProgressIdentifier()
	{
		return m_progressIdentifier;
	}

	public int getMinValue()
	{
		return m_minValue;
	}

	public int getMaxValue()
	{
		return m_maxValue;
	}

	public int getCurrentValue()
	{
		return m_currentValue;
	}

	public String getMessage()
	{
		return m_message;
	}
}
