/*
 * Shows a date as editable text in the form dd.MM.yyyy, with an optional button that opens a
 * shared DateSelector dialog. Typing, arrow keys and mouse clicks are all turned into
 * single-character selections, so each digit overwrites one position and the separator dots are
 * skipped. getDate parses the text back through a static calendar and rejects dates the calendar
 * had to roll over. The background turns red while the text is neither the empty pattern nor a
 * valid date. Listeners added with addActionListener are told only after a date is chosen in the
 * dialog.
 */
package de.bramezo.gui;

import de.bramezo.util.rcp.RCPUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Date field component. A component with a text input and a button to 
 * choose a date, if button pressed.
 * 
 */
public class DateField
    extends JComponent
    implements ActionListener, KeyListener,
    FocusListener {
	/**
	 * One selector is shared by every DateField. It is created lazily by the first createViews
	 * call, and each button press moves it into a new dialog.
	 */
	private static DateSelector dateSelector;
	
    /**
     * Shared by all instances. setDate and getDate both overwrite its fields, so no value read
     * from it survives a call to the other.
     */
    private static GregorianCalendar cal = new GregorianCalendar(0, 0, 1, 0, 0, 0);

    private JTextField textField;
    /**
     * Null when the field was built without the button, which is why setEnabled and setToolTipText
     * check it first.
     */
    private JButton graphical;
    private List actionListeners = new ArrayList();

    /**
     * Initialize the component without a date.
     */
    public DateField() {
        this(null);
    }

    /**
     * Initialize the component and set date into the text field.
     * @param date
     */
    public DateField(Date date) {
        this(date, true);
    }

    /**
     * Initialize the component and set date into the 
     * text field.
     * @param date
     * @param graphical show a button that opens the date selector?
     */
    public DateField(Date date, boolean graphical) {
        // Must come before the listener setup, because it creates textField.
        createViews(graphical);
        textField.addKeyListener(this);
        textField.addFocusListener(this);
        textField.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Leaves a drag selection alone. Only a plain click is snapped to a one-character
                // selection.
                if (textField.getSelectedText() != null) return;
                super.mouseClicked(e);
                // The caret lands between characters. Positions 2 and 5 sit just after a digit and
                // before a dot, so they map back to that digit (1 or 4), not forward past the dot.
                int pos = textField.getCaretPosition();
                // skip the separator dots
                if (pos == 2) pos = 1;
                if (pos == 5) pos = 4;
                setSelectionTo(pos);
            }
        });
        setDate(date);
    }

    public synchronized void addMouseListener(MouseListener l) {
        super.addMouseListener(l);
        // Clicks land on the text field child, not on this container, so the listener is
        // registered on both.
        textField.addMouseListener(l);
    }

    public void addKeyListener(KeyListener kl) {
        // Key events only ever reach the text field, so key listeners go there and not to this
        // component.
        textField.addKeyListener(kl);
    }

    public void removeKeyListener(KeyListener kl) {
        textField.removeKeyListener(kl);
    }

    public void setEnabled(boolean b) {
        textField.setEnabled(b);
        if (graphical != null) {
            graphical.setEnabled(b);
        }
    }

    /**
     * set tool tip text for component.
     * @param tip
     */
    public void setToolTipText(String tip) {
        super.setToolTipText(tip);
        textField.setToolTipText(tip);
        if (graphical != null) {
            graphical.setToolTipText(tip);
        }
    }

    /**
     * Show date in the text field. Date can be null.
     * @param d
     */
    public void setDate(Date d) {
        // Day and month are zero-padded to two digits and the year to four. For example, 5 March
        // 99 AD becomes 05.03.0099, always ten characters long, which the caret arithmetic relies
        // on.
        if (d != null) {
            cal.setTime(d);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH) + 1;
            int year = cal.get(Calendar.YEAR);
            String str;
            str = (day < 10) ? "0" + day : day + "";
            str += "." + ((month < 10) ? "0" + month : month + "");
            String sy = year + "";
            while (sy.length() < 4) {
            	sy = "0" + sy;
            }
            str += "." + sy ;
            textField.setText(str);
        } else {
            // A null date shows the localized pattern text. checkDate treats that text as valid,
            // not red.
            textField.setText(Localize.getString("DateField.datePattern.text"));
        }
        checkDate();
    }

    /**
     * Demo implementation of the field.
     * @param args
     */
    public static void main(String[] args) {
        RCPUtilities.initFactories();
        JFrame f = new JFrame();
        f.getContentPane().setLayout(new GridLayout(2, 1));
        f.getContentPane().add(new DateField(new de.bramezo.util.rcp.Date("12.03.1999").getDate()));
        f.getContentPane().add(new DateField());
        f.setSize(400, 400);
        f.setVisible(true);
    }

    /**
     * @return Date from text field
     * or null, if date is not parsable
     */
    public Date getDate() {
        Date date = null;
        try {
            // A missing token throws NoSuchElementException and a non-number throws
            // NumberFormatException. Both fall into the catch below and produce null.
            StringTokenizer tk = new StringTokenizer(textField.getText(), ".");
            int day = Integer.parseInt(tk.nextToken());
            int month = Integer.parseInt(tk.nextToken()) - 1;
            int year = Integer.parseInt(tk.nextToken());
            cal.set(year, month, day);
            if (cal.get(Calendar.ERA) != GregorianCalendar.AD) {
                cal.set(Calendar.ERA, GregorianCalendar.AD);
            }
            // the calendar is lenient, so reject values it had to roll over
            int calDay = cal.get(Calendar.DAY_OF_MONTH);
            int calMonth = cal.get(Calendar.MONTH);
            int calYear = cal.get(Calendar.YEAR);
            // For example, 31.02.2023 is rolled by the lenient calendar to 3 March. The read-back
            // day 3 differs from 31, so null is returned.
            if (calYear != year || calMonth != month || calDay != day) {
                return date;
            }
            date = cal.getTime();
        } catch (Exception e) {
            // unparsable text: no date
        }
        return date;
    }

    /*
     * Create views and layout.
     */
    private void createViews(boolean graphic) {
        setLayout(new BorderLayout(4, 0));
        textField = createTextField();
        add(textField, BorderLayout.CENTER);
        // The selector starts on today's date. Its date is reset on every showDialog call anyway.
        if(dateSelector == null) dateSelector = new DateSelector(new Date());
        if (graphic) {
            //Get icon for the button.
            URL url = getClass().getResource("/media/_date.png");
            graphical = new NoFocusButton();
            if (url != null) {
                graphical.setIcon(new ImageIcon(url));
            } else {
                graphical.setIcon(new ColorIcon (Color.blue, 10, 10));            
            }
            graphical.setBorder(BorderFactory.createEmptyBorder());
            graphical.setFocusPainted(false);
            graphical.setMargin(null);
            graphical.setOpaque(false);
            add(graphical, BorderLayout.EAST);

            graphical.addActionListener(this);
        }
    }
    
    /**
     * A subclass hook for a different text field. The field starts with the pattern text, and the
     * constructor's setDate then replaces it.
     */
    protected JTextField createTextField() {
        return new DateTextField(Localize.getString("DateField.datePattern.text"));
    }
    public void setBackground(Color col) {
        super.setBackground(col);
        // JComponent may call setBackground and setForeground before createViews has assigned
        // textField, hence the null guards.
        if(textField != null) textField.setBackground(col);
    }

    public void setForeground(Color col) {
        super.setForeground(col);
        if(textField != null) textField.setForeground(col);
    }
    
    /**
     * Open date selector dialog, if button pressed.
     */
    public void actionPerformed(final ActionEvent e) {
        // The dialog is modal, so this call blocks until it closes. An unparsable text passes
        // null, which makes the selector open on today.
        Date date = dateSelector.showDialog(this, getDate(), "", null);
        setDate(date);
        // Listeners are notified after every dialog, even when the date did not change.
        ActionEvent evt = new ActionEvent(this, 0, "dateSelected");
        for(int i = 0; i < actionListeners.size(); i++) {
        	ActionListener al = (ActionListener)actionListeners.get(i);
        	al.actionPerformed(evt);
        }
    }

    public void keyReleased(final KeyEvent e) {
    }

    public void keyPressed(final KeyEvent e) {
        int key = e.getKeyCode();
        // After setSelectionTo(i), the caret sits at i+1. All arithmetic below relies on that.
        int pos = textField.getCaretPosition();
        if (key == KeyEvent.VK_DELETE) {
            setDate(null);
            setSelectionTo(0);
            e.consume();
        }
        else if (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_BACK_SPACE) {
            int mov = 2;
            // With the first month digit (3) selected, the caret is at 4. Moving 2 would land on
            // the dot at 2, so moving 3 selects index 1 instead. The same applies at 7 for the
            // year. From index 0 the result is -1, which setSelectionTo wraps to 0.
            if (pos == 4) mov = 3;
            if (pos == 7) mov = 3;
            setSelectionTo(pos - mov);
            e.consume();
        }
        else if (key == KeyEvent.VK_RIGHT) {
            // The caret is one past the selected index, so selecting at the caret moves one to the
            // right. Past index 9 this wraps back to 0.
            setSelectionTo(pos);
            e.consume();
        }
        else if (key == KeyEvent.VK_TAB) {
            // Tab is returned unconsumed so focus traversal still leaves the field.
            return;
        }
    }

    /**
     * Selects exactly one character, so the next typed digit replaces it. Indices outside 0..9
     * wrap to 0, and the dot positions 2 and 5 advance to 3 and 6.
     */
    private void setSelectionTo(int index) {
        if(index >= 10 || index < 0) {
            index = 0;
        }
        // skip the separator dots
        if(index == 2) index = 3;
        if(index == 5) index = 6;
        textField.select(index, index + 1);
    }

     public void keyTyped(final KeyEvent e) {
        char ch = e.getKeyChar();
        // Caret minus one is the currently selected index. For example, with index 1 selected the
        // caret is 2, the digit replaces index 1, and the selection moves to 2, which becomes 3.
        int pos = textField.getCaretPosition() - 1;
        if (pos < 0) pos = 0;
        if (Character.isDigit(ch)) {
            setSelectionTo(pos);
            textField.replaceSelection(String.valueOf(ch));
            setSelectionTo(pos + 1);
            e.consume();
        }
        else {
            // All non-digit characters are swallowed, so the text keeps its length and dot
            // positions.
            e.consume();
        }
        checkDate();
    }

    protected void checkDate() {
        // The pattern text counts as valid, so a cleared field is not shown in red.
        if (textField.getText().equals(Localize.getString("DateField.datePattern.text")) || getDate() != null) {
            if (!textField.isEditable()) {
                setBackground(UIManager.getColor("TextField.inactiveBackground"));
            }
            else {
                setBackground(UIManager.getColor("TextField.background"));
            }
        }
        else {
            setBackground(new Color(255, 100, 100));
        }
    }

    public void focusGained(final FocusEvent e) {
        setSelectionTo(0);
    }

    public void focusLost(final FocusEvent e) {
    }

    public Dimension getMinimumSize() {
        // Prevents layouts from shrinking the field below the width needed for a full date.
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }

    class NoFocusButton
        extends JButton {
        /**
         * Keeps the button out of keyboard focus traversal, so Tab moves between text fields only.
         */
        public boolean isFocusTraversable() {
            return false;
        }
    }

    protected JTextField getTextField() {
   		return textField;
    }

    public void addActionListener(ActionListener l) {
        if(l == null) return;
        actionListeners.add(l);
    }
 
    public void removeActionListener(ActionListener l) {
        actionListeners.remove(l);
    }
    /**
     * A ten-character sample date, used only to size every DateTextField the same regardless of
     * its current text.
     */
    private static JTextField prefSizeProvider = new JTextField("22.22.2222");
    public class DateTextField extends JTextField {
		public DateTextField(String string) {
			super(string);
		}

		public DateTextField() {
			super();
		}

        public Dimension getPreferredSize() {
        	return prefSizeProvider.getPreferredSize();
        }	

        public void paste() {
        	String txt = getText();
        	// Selecting everything first makes a paste replace the whole date instead of inserting
        	// into it.
        	selectAll();
        	super.paste();
        	// keep the old text unless the pasted text fits the date pattern length
        	if(getText().length() != 10)
        		setText(txt);
        }
	}
}
