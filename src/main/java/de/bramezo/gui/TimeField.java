/*
 * Time entry component pairing a text field that holds an hh:mm string with an optional clock
 * button. Keyboard handling keeps a one-character selection that steps over the four digit slots
 * and skips the colon at index 2, so each typed digit overwrites exactly one slot. getTime parses
 * the text on demand and falls back to the last valid value. The clock button opens a modal
 * TimeSelector; after it closes, its time is written back and the registered action listeners are
 * notified.
 */
package de.bramezo.gui;

import de.bramezo.log.Log;
import de.bramezo.util.Localizer;
import de.bramezo.util.Time;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Eine JTextField mit Uhrzeitunterstützung. Intern wird eine de.bramezo.util.Time-Klasse
 * verwendet. Sie bietet weitere Methoden, um automatische Änderungen in der Zeit
 * zu erhalten.
 * @see de.bramezo.util.Time
 *
 */
public class TimeField extends JComponent implements FocusListener, KeyListener, ActionListener {

	private static final Log LOG = Log.getLogger(TimeField.class);
	
	private JTextField textField;
	private Time m_time;
	private JButton graphical;
	/**
	 * Listeners that receive a "timeSelected" event after the clock dialog closes; typed edits do
	 * not notify them.
	 */
	private List<ActionListener> actionListeners;

	public TimeField()
	{
		this(null);
	}

	public TimeField(Time time)
	{
		this(time, true);
	}

	public TimeField(Time time, boolean graphical)
	{
		actionListeners = new ArrayList<ActionListener>();
		createViews(graphical);
		setTime(time);
	}

	public synchronized void addKeyListener(KeyListener l)
	{
		textField.addKeyListener(l);
	}

	public synchronized void removeKeyListener(KeyListener l)
	{
		textField.removeKeyListener(l);
	}

	/**
	 * Gibt TextField zurueck.
	 */
	protected JTextField getTextField()
	{
		return textField;
	}

	/**
	 * Setzt einen ToolTipText fuer das Timefeld.
	 */
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		textField.setToolTipText(text);
		if(graphical != null)
			graphical.setToolTipText(text);
	}

	public void setEnabled(boolean b)
	{
		textField.setEnabled(b);
		if(graphical != null)
			graphical.setEnabled(b);
	}

	/**
	 * Setzt die Zeit fuer das TimeField.
	 * @param time
	 */
	public void setTime(Time time)
	{
		m_time = time;
		if(time != null)
		{
			int hour = time.getHour();
			int min = time.getMin();
			// Zero padding keeps the text at exactly five characters, the fixed layout that
			// keyPressed and setSelectionTo rely on; hour 7, minute 5 gives "07:05".
			String str = (hour < 10) ? "0" + hour : "" + hour;
			str = str + ":" + (min < 10 ? "0" + min : "" + min);
			textField.setText(str);
		}
		else
			textField.setText(Localize.getString("TimeField.timePattern.text"));
	}

	/**
	 * Gibt einen Zeitwert zurueck.
	 */
	public Time getTime()
	{
		try
		{
			// Both tokens must parse as integers and pass Time.isValid; any failure, such as the
			// placeholder text or a missing token, keeps the previous m_time, which may be null.
			StringTokenizer tk = new StringTokenizer(textField.getText(), ":");
			int h = Integer.parseInt(tk.nextToken());
			int m = Integer.parseInt(tk.nextToken());
			if(Time.isValid(h, m))
			{
				m_time = new Time(textField.getText());
				return m_time;
			}
		}
		catch(Exception e)
		{
			//Ungueltige Eingabe. Wird ignoriert
		}
		return m_time; //Zeit bleibt die gleiche	
	}

	private void createViews(boolean graph)
	{		
		setLayout(new BorderLayout(4, 0));
		textField = createTextField();
		textField.addKeyListener(this);
		textField.addFocusListener(this);
		add(textField, BorderLayout.CENTER);
		if(graph)
		{
			try
			{
				// If reading the image throws an IOException, the error is logged and the field is
				// built without the clock button.
				Image img = ImageIO.read(TimeField.class.getResource("/media/_clock.png"));
				graphical = new NoFocusButton();
				graphical.setIcon(new ImageIcon(img));
				graphical.setBorder(BorderFactory.createEmptyBorder());
				graphical.setFocusPainted(false);
				graphical.setMargin(null);
				graphical.setOpaque(false);
				add(graphical, BorderLayout.EAST);
				graphical.addActionListener(this);
			}
			catch(IOException e)
			{
				LOG.error("", e);
			}
		}
	}

	
	/**
	 * Ein Button der niemals den Focus bekommt.
	 *
	 */
	class NoFocusButton extends JButton
	{
		public boolean isFocusTraversable()
		{
			return false;
		}
	}
	
	
	
	public void setBackground(Color col)
	{
		super.setBackground(col);
		if(textField != null) {
			textField.setBackground(col);
		}
	}

	public void setForeground(Color col)
	{
		super.setForeground(col);
		if(textField != null) {
			textField.setForeground(col);
		}
	}

	public void keyReleased(final KeyEvent event)
	{
		//Nicht verwendet
	}

	public void keyPressed(final KeyEvent event)
	{
		int key = event.getKeyCode();
		// pos is the index just left of the caret; while setSelectionTo holds one character
		// selected, the caret sits at the selection end, so pos is the selected index.
		int pos = textField.getCaretPosition() - 1;
		if(key == KeyEvent.VK_DELETE)
		{
			// Delete clears the whole time to the placeholder rather than one digit, and the event
			// is consumed so the text field does not delete as well.
			m_time = null;
			setTime(m_time);
			setSelectionTo(0);
			event.consume();
		}
		else if(key == KeyEvent.VK_LEFT || key == KeyEvent.VK_BACK_SPACE)
		{
			int mov = 1;
			// Stepping left from the first minute digit at index 3 moves two places to skip the
			// colon, so pos 3 selects index 1.
			if(pos == 3)
				mov = 2;
			setSelectionTo(pos - mov);
			// Both keys only move the selection; consuming them stops the field from removing a
			// character or moving the caret off the selection.
			event.consume();
		}
		else if(key == KeyEvent.VK_RIGHT)
		{
			setSelectionTo(pos + 1);
			event.consume();
		}
		else if(key == KeyEvent.VK_TAB)
		{
			return;
		}
	}

	private void setSelectionTo(int index)
	{
		// Indices of 5 and above wrap to the first hour digit, and the colon index 2 is pushed to
		// 3, so forward steps cycle through 0, 1, 3 and 4.
		if(index >= 5)
			index = 0;
		if(index == 2)
			index = 3;
		textField.setSelectionStart(index);
		textField.setSelectionEnd(index + 1);
	}

	public void keyTyped(final KeyEvent event)
	{
		char ch = event.getKeyChar();
		int pos = textField.getCaretPosition() - 1;
		if(pos < 0)
			pos = 0;
		if(Character.isDigit(ch))
		{
			// The digit replaces the selected character and the selection moves on; a digit at
			// index 1 then selects index 3, and one at index 4 wraps to 0.
			setSelectionTo(pos);
			textField.replaceSelection(String.valueOf(ch));
			setSelectionTo(pos + 1);
			event.consume();
		}
		checkTime();
	}

	/**
	 * Wird nach jeder Eingabe aufgerufen. Kann von Unterklassen ueberschrieben werden.
	 */
	protected void checkTime()
	{
	}

	public void focusGained(final FocusEvent event)
	{
		setSelectionTo(0);
	}

	public void focusLost(final FocusEvent event)
	{
		//Nicht verwendet
	}

	/**
	 * Erzeugt das Eingabefeld fuer die Zeit.
	 */
	protected JTextField createTextField()
	{
		return new JTextField("hh:mm");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		JDialog dlg;
		Window w = SwingUtilities.getWindowAncestor(this);
		// The dialog is owned by the enclosing Frame when there is one, and otherwise by the
		// enclosing window cast to JDialog.
		if(w instanceof Frame)
			dlg = new JDialog((Frame) w, true);
		else
			dlg = new JDialog((JDialog) w, true);
		
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		TimeSelector ts = new TimeSelector(getTime());
		ts.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		dlg.getContentPane().setLayout(new BorderLayout(5, 5));
		dlg.getContentPane().add(ts, BorderLayout.CENTER);
		
		Localizer localizer = Localizer.getInstance("/localization/de.bramezo.gui");
		JButton bt = new JButton(localizer.getString("OK.text", new String[0]));
		bt.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				dlg.dispose();				
			}
		});
		dlg.getContentPane().add(bt, BorderLayout.SOUTH);
		((JComponent) dlg.getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The point 50 pixels up and left of this field's top-left corner, converted to screen
		// coordinates, becomes the dialog position.
		Point p = new Point(-50, -50);
		SwingUtilities.convertPointToScreen(p, this);
		// Set before pack, so that the window is made there and moveIntoScreen clamps that place.
		dlg.setLocation(p);
		dlg.pack();
		SwingUtils.moveIntoScreen(dlg);
		// show blocks until the modal dialog is disposed by OK or by closing the window, and the
		// selector's time is applied in both cases.
		dlg.show();
		this.setTime(ts.getTime());
		ActionEvent evt = new ActionEvent(this, 0, "timeSelected");
		for(int i=0;i<actionListeners.size();i++)
		{
			ActionListener al = actionListeners.get(i);
			al.actionPerformed(evt);
		}
	}
	
	public void addActionListener(ActionListener l)
	{
		actionListeners.add(l);
	}
	
	public void removeActionListener(ActionListener l)
	{
		actionListeners.remove(l);
	}
}
