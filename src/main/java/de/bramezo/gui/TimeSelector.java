/*
 * Time picker panel with two vertical sliders, hours 0 to 23 and minutes 0 to 59, above an
 * embedded TimeField that has no clock button. Every slider change builds a new Time and writes it
 * into that field. getTime reads the field back, so a time typed into the field directly is what
 * gets returned.
 */
package de.bramezo.gui;

import de.bramezo.util.Time;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ein Panel, in dem die Zeit eingestellt werden kann. Vorne wird der
 * Stundenwert angezeigt, hinten der Minutenwert. Es gibt je Slider
 * einen, mit welchem die Zeitwert geändert werden kann.
 *
 * @see de.bramezo.util.Time
 *
 */
public class TimeSelector extends JPanel implements ChangeListener {

	private JSlider m_hours;
	private JSlider m_minutes;
	private TimeField m_time;

	public TimeSelector()
	{
		this(null);
	}

	/**
	 * Erzeugt ein Panel zum Einstellen der Zeit.
	 *
	 * @param	time Zeit, auf der das Panel editiert werden soll. Wird null uebergeben,
	 * 			so wird 08:00 als Zeit genommen.
	 */
	public TimeSelector(Time time)
	{
		super();
		// A null time falls back to the default that the constructor doc gives as 08:00.
		if(time == null)
			time = new Time(8.0);
		createViews(time);
	}

	/**
	 * Returns the selected time
	 *
	 * @return	the time
	 */
	public Time getTime()
	{
		// If the field's text is not a valid time, TimeField.getTime returns the last valid time
		// it held.
		return m_time.getTime();
	}

	private void createViews(Time time)
	{
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		Hashtable ht = new Hashtable();
		ht.put(new Integer(0), new JLabel("00"));
		ht.put(new Integer(6), new JLabel("06"));
		ht.put(new Integer(12), new JLabel("12"));
		ht.put(new Integer(18), new JLabel("18"));
		ht.put(new Integer(23), new JLabel("23"));
		m_hours = createSlider(23, time.getHour(), ht, 6);
		add(m_hours, gbc);
		gbc.gridx++;
		ht = new Hashtable();
		ht.put(new Integer(0), new JLabel("00"));
		ht.put(new Integer(10), new JLabel("10"));
		ht.put(new Integer(20), new JLabel("20"));
		ht.put(new Integer(30), new JLabel("30"));
		ht.put(new Integer(40), new JLabel("40"));
		ht.put(new Integer(50), new JLabel("50"));
		ht.put(new Integer(59), new JLabel("59"));
		m_minutes = createSlider(59, time.getMin(), ht, 10);
		add(m_minutes, gbc);

		gbc.gridx = 1;
		gbc.gridy++;
		gbc.insets.top = 8;
		gbc.gridwidth = 2;
		m_time = new TimeField(time, false);
		add(m_time, gbc);
	}

	private JSlider createSlider(int max, int value, Hashtable labels, int majortick)
	{
		JSlider sl = new JSlider(JSlider.VERTICAL, 0, max, value);
		sl.addChangeListener(this);
		// Inverted sliders put 0 at the top and the maximum at the bottom.
		sl.setInverted(true);
		sl.setPaintLabels(true);
		sl.setPaintTicks(true);
		sl.setLabelTable(labels);
		sl.setMinorTickSpacing(1);
		sl.setMajorTickSpacing(majortick);
		// With a minor tick spacing of 1, snapping still allows every whole value; the major
		// spacing only places the larger ticks.
		sl.setSnapToTicks(true);
		sl.setPreferredSize(new Dimension(60, 300));
		return sl;
	}

	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		f.getContentPane().add(new TimeSelector());
		f.pack();
		f.show();
	}

	public void stateChanged(ChangeEvent e)
	{
		// The sliders are never updated from the field, so after typing they can show a different
		// time than getTime returns.
		int hour = m_hours.getValue();
		int min = m_minutes.getValue();
		Time t = new Time();
		t.setHour(hour);
		t.setMin(min);
		m_time.setTime(t);
	}

}
