/*
 * Shows one month as a grid of day toggle buttons with week-number labels, headed by month and
 * year controls that step backward or forward when the left or right half is clicked. A single
 * calendar, m_cal, holds the selected date. setData renders the grid from it, and button actions,
 * mouse releases and setDate all change it and then redraw. showDialog places the panel in a new
 * modal dialog and returns the calendar's date when that dialog closes, for example after a double
 * click on a day. Selecting a day notifies registered ActionListeners.
 */
package de.bramezo.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Date selector component. Dialogbox for choose a Date  from a 
 * Graphicaly Calendar.
 * 
 *
 */
public class DateSelector
    extends JPanel
    implements ActionListener {
    /**
     * The selected date. setData walks it across the displayed weeks but always restores its year,
     * month and day before returning.
     */
    private GregorianCalendar m_cal = new GregorianCalendar();
    private StepButton m_month;
    private StepButton m_year;
    private JPanel m_dayPanel;
    private Vector m_listeners;
    private ButtonGroup m_btGroup;

    /**
     * Indexed by the zero-based Calendar.MONTH value.
     */
    public static String[] m_months = { Localize.getString("januar.short.text"),
                          Localize.getString("februar.short.text"),
                          Localize.getString("march.short.text"),
                          Localize.getString("april.short.text"),
                          Localize.getString("may.short.text"),
                          Localize.getString("june.short.text"),
                          Localize.getString("july.short.text"),
                          Localize.getString("august.short.text"),
                          Localize.getString("september.short.text"),
                          Localize.getString("october.short.text"),
                          Localize.getString("november.short.text"),
                          Localize.getString("december.short.text")
    };

    /**
     * Index 0 is Sunday, matching the grid, which always starts on the day where
     * Calendar.DAY_OF_WEEK is 1.
     */
    public static String[] m_days = { Localize.getString("sunday.short.text"),
                        Localize.getString("monday.short.text"),
                        Localize.getString("tuesday.short.text"),
                        Localize.getString("wednesday.short.text"),
                        Localize.getString("thursday.short.text"),
                        Localize.getString("friday.short.text"),
                        Localize.getString("saturday.short.text")
    };
    
    /**
     * Always 48 entries: six rows of one week label followed by seven day buttons. Index i is a
     * label exactly when i % 8 == 0.
     */
    private Vector m_components;

    /**
     * Init Component with Date "Now".
     */
    public DateSelector() {
        this(new Date());
    }

    /**
     * init Component with Date.
     * @param date 
     */
    public DateSelector(Date date) {
        if (date != null) {
            // The time of day is cleared so that getDate returns midnight. A null date keeps the
            // current moment.
            m_cal.setTime(date);
            m_cal.set(Calendar.HOUR_OF_DAY, 0);
            m_cal.set(Calendar.MINUTE, 0);
            m_cal.set(Calendar.SECOND, 0);
            m_cal.set(Calendar.MILLISECOND, 0);
        }
        createViews();
        setData();
    }

    public void addActionListener(ActionListener l) {
        if (m_listeners == null) {
            m_listeners = new Vector();
        }
        m_listeners.addElement(l);
    }

    public void removeActionListener(ActionListener l) {
        if (m_listeners == null) {
            return;
        }
        m_listeners.removeElement(l);
    }

    private void fireActionEvent() {
        if (m_listeners == null) {
            return;
        }
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "DATE SELECTED");
        for (int i = 0; i < m_listeners.size(); i++) {
            ActionListener l = (ActionListener) m_listeners.elementAt(i);
            l.actionPerformed(e);
        }
    }

    /**
     * Returns the calendar's time. After a day click, that time is the one left from the last
     * setTime.
     */
    public Date getDate() {
        return m_cal.getTime();
    }

    public void setDate(Date date) {
        // Null falls back to today at midnight. A given date keeps its own time of day.
        if (date == null) {
            date = new Date();
            m_cal.setTime(date);
            m_cal.set(Calendar.HOUR_OF_DAY, 0);
            m_cal.set(Calendar.MINUTE, 0);
            m_cal.set(Calendar.SECOND, 0);
            m_cal.set(Calendar.MILLISECOND, 0);
        }
        else {
            m_cal.setTime(date);
        }
        setData();
    }


    private void setData() {
        int month = m_cal.get(Calendar.MONTH);
        m_month.setText(m_months[month]);
        int year = m_cal.get(Calendar.YEAR);
        m_year.setText(year + "");

        int day = m_cal.get(Calendar.DAY_OF_MONTH);
        // Day, month and year are saved first, because the walk below moves m_cal across month
        // boundaries.
        m_cal.set(Calendar.DAY_OF_MONTH, 1);

        m_cal.setFirstDayOfWeek(Calendar.MONDAY);
        m_cal.setMinimalDaysInFirstWeek(4);
        // go back to the start of the week containing the first of the month
        int d = m_cal.get(Calendar.DAY_OF_WEEK);
        // Steps back to the week start. For example, if the first of the month is a Wednesday
        // (DAY_OF_WEEK 4), it moves back 3 days to the Sunday before.
        while (d > Calendar.SUNDAY) {
            m_cal.add(Calendar.DAY_OF_MONTH, -1);
            d--;
        }
        Color col = getBackground();
        // Days outside the shown month are drawn 25 brighter per channel, capped at 255. For
        // example, (200, 200, 200) becomes (225, 225, 225) and (240, 240, 240) becomes (255, 255,
        // 255).
        int red = col.getRed() + 25;
        int green = col.getGreen() + 25;
        int blue = col.getBlue() + 25;
        red = (red < 256) ? red : 255;
        green = (green < 256) ? green : 255;
        blue = (blue < 256) ? blue : 255;
        Color bgColor2 = new Color(red, green, blue);

        col = getForeground();
        red = col.getRed() + 25;
        green = col.getGreen() + 25;
        blue = col.getBlue() + 25;
        red = (red < 256) ? red : 255;
        green = (green < 256) ? green : 255;
        blue = (blue < 256) ? blue : 255;
        Color fgColor2 = new Color(red, green, blue);
        // Walks 42 consecutive days, one per button. Each week label takes the ISO week of the
        // Monday of its row.
        for (int i = 0; i < m_components.size(); i++) {
            if ( (i % 8) == 0) {
                m_cal.add(Calendar.DAY_OF_MONTH, 1);
                int week = m_cal.get(Calendar.WEEK_OF_YEAR);
                m_cal.add(Calendar.DAY_OF_MONTH, -1);
                JLabel label = (JLabel) m_components.elementAt(i);
                label.setText(week + "");
            }
            else {
                d = m_cal.get(Calendar.DAY_OF_MONTH);
                int m = m_cal.get(Calendar.MONTH);
                int y = m_cal.get(Calendar.YEAR);
                AbstractButton bt = (AbstractButton) m_components.elementAt(i);
                bt.setText(d + "");
                if (m != month) {
                    bt.setBackground(bgColor2);
                    bt.setForeground(fgColor2);
                }
                else {
                    bt.setBackground(getBackground());
                    bt.setForeground(getForeground());
                }
                // The button group keeps only one day selected, so this marks the current day and
                // deselects any earlier choice.
                if (day == d && m == month) {
                    bt.setSelected(true);
                }
                // Stores the date in the command as year.month.day with the zero-based month.
                // actionPerformed parses this back.
                bt.setActionCommand(y + "." + m + "." + d);
                m_cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
         // Restores the saved date after the walk. Only the date fields are set, so the time of
         // day is unchanged.
         m_cal.set(year, month, day);
        repaint();
    }

    public void setMonthYearBackground(Color col) {
        m_month.setBackground(col);
        m_year.setBackground(col);
    }

    public void setMonthYearForeground(Color col) {
        m_month.setForeground(col);
        m_year.setForeground(col);
    }

    public void setDayNameBackground(Color col) {
        // The day-name header labels are opaque and keep their own colour, so this colours the
        // panel and the background behind the grid.
        setBackground(col);
        m_dayPanel.setBackground(col);
    }

    public void setWeekBackground(Color col) {
        // Only the week-number labels are JLabels in m_components, so the day buttons are not
        // affected.
        for (int i = 0; i < m_components.size(); i++) {
            Component c = (Component) m_components.elementAt(i);
            if (c instanceof JLabel) {
                c.setBackground(col);
            }
        }
    }

    public void setWeekForeground(Color col) {
        for (int i = 0; i < m_components.size(); i++) {
            Component c = (Component) m_components.elementAt(i);
            if (c instanceof JLabel) {
                c.setForeground(col);
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        // The command has the y.m.d form written by setData. Setting it directly works even when
        // the clicked day belongs to the previous or next month.
        StringTokenizer tokenizer = new StringTokenizer(e.getActionCommand(), ".");
        int y = Integer.parseInt(tokenizer.nextToken());
        int m = Integer.parseInt(tokenizer.nextToken());
        int d = Integer.parseInt(tokenizer.nextToken());
        m_cal.set(y, m, d);
        fireActionEvent();
    }

    private void createViews() {
        // Must run before setData, which fills these components.
        m_components = new Vector();
        setLayout(new BorderLayout());
        m_btGroup = new ButtonGroup();
        JPanel monthYear = new JPanel();
        monthYear.setLayout(new GridLayout(1, 2, 0, 0));
        SelectorMouseListener list = new SelectorMouseListener();
        m_month = new StepButton();
        m_month.addMouseListener(list);
        monthYear.add(m_month);
        m_year = new StepButton();
        m_year.addMouseListener(list);
        monthYear.add(m_year);

        m_dayPanel = new JPanel();
        // Seven rows of eight cells: a header row (an empty corner, then the seven day names),
        // followed by the six week rows added below.
        m_dayPanel.setLayout(new GridLayout(7, 8, 0, 0));
        Color labelBG = UIManager.getDefaults().
            getColor("ComboBox.selectionBackground");
        JLabel label = new JLabel();
        label.setBackground(labelBG);
        label.setOpaque(true);
        m_dayPanel.add(label);

        label = new JLabel(m_days[0], SwingConstants.CENTER);
        label.setBackground(labelBG);
        label.setOpaque(true);
        m_dayPanel.add(label);
        label = new JLabel(m_days[1], SwingConstants.CENTER);
        label.setBackground(labelBG);
        label.setOpaque(true);
        m_dayPanel.add(label);
        label = new JLabel(m_days[2], SwingConstants.CENTER);
        label.setBackground(labelBG);
        label.setOpaque(true);
        m_dayPanel.add(label);
        label = new JLabel(m_days[3], SwingConstants.CENTER);
        label.setBackground(labelBG);
        label.setOpaque(true);
        m_dayPanel.add(label);
        label = new JLabel(m_days[4], SwingConstants.CENTER);
        label.setBackground(labelBG);
        label.setOpaque(true);
        m_dayPanel.add(label);
        label = new JLabel(m_days[5], SwingConstants.CENTER);
        label.setBackground(labelBG);
        label.setOpaque(true);
        m_dayPanel.add(label);
        label = new JLabel(m_days[6], SwingConstants.CENTER);
        label.setBackground(labelBG);
        label.setOpaque(true);
        m_dayPanel.add(label);

        // six weeks: a week number label followed by seven day buttons
        for (int i = 0; i < 48; i++) {
            if ( (i % 8) == 0) {
                label = new JLabel(" ", SwingConstants.CENTER);
                label.setBackground(labelBG);
                label.setOpaque(true);
                m_dayPanel.add(label);
                m_components.addElement(label);
            }
            else {
                // A new JToggleButton, so the group can keep exactly one day shown as selected.
                JToggleButton bt = new JToggleButton("");
                m_btGroup.add(bt);
                bt.setFocusPainted(false);
                bt.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
                m_dayPanel.add(bt);
                bt.addMouseListener(list);
                bt.addActionListener(this);
                m_components.addElement(bt);
            }
        }
        add(BorderLayout.CENTER, m_dayPanel);
        add(BorderLayout.NORTH, monthYear);
    }

    public Date showDialog(Component parent, Date date, String title, String message) {
        return showDialog(parent, date, title, message, null);
    }
    /**
     * Show a Dialog with the component selector.
     */
    public Date showDialog(Component parent, Date date, String title, String message, Image image) {
        // Resets the grid to the given date, or to today when it is null.
        setDate(date);
        Window w = SwingUtilities.getWindowAncestor(parent);
        JDialog dlg = null;
        if (w instanceof Frame) {
            // A new dialog is owned by the parent's window each time. Adding this panel to it
            // removes the panel from any earlier dialog.
            dlg = new JDialog( (Frame) w);
        }
        else {
            dlg = new JDialog( (Dialog) w);
        }
        JPanel content = new JPanel();
        // With a message, the content is wrapped in a TitledPanel, which can also show the
        // optional image.
        if (message != null) {
            TitledPanel tpanel = new TitledPanel(message);
            tpanel.setComponent(content);
            dlg.getContentPane().add(tpanel);
            if (image != null) {
                tpanel.setImage(image);
            }
        }
        else {
            dlg.getContentPane().add(content);
        }
        content.setLayout(new BorderLayout());
        content.add(this, BorderLayout.CENTER);
        dlg.setTitle(title);
        dlg.pack();
        Point p = new Point( -20, -20);
        SwingUtilities.convertPointToScreen(p, parent);
        dlg.setLocation(p);
        SwingUtils.moveIntoScreen(dlg);
        // Modal, so show() blocks until the dialog is disposed. After that, the date currently in
        // m_cal is returned, including when the window is simply closed.
        dlg.setModal(true);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dlg.setLocationRelativeTo(SwingUtilities.getRoot(parent));
        dlg.show();
        return this.getDate();
    }

    public static void main(String args[]) {
        Frame f = new Frame();
        f.setSize(400, 400);
        f.add(new DateSelector());
        f.show();
    }

    class SelectorMouseListener
        extends MouseAdapter {

        public void mouseReleased(MouseEvent e) {
            Object o = e.getSource();
            // The left half steps the month back and the right half steps it forward. add keeps the
            // day inside the month and rolls the year, so December plus one becomes January of the
            // next year.
            if (o == m_month) {
                if (isRightClicked(e)) {
                    m_cal.add(Calendar.MONTH, 1);
                }
                else {
                    m_cal.add(Calendar.MONTH, -1);
                }
            }
            else if (o == m_year) {
                if (isRightClicked(e)) {
                    m_cal.add(Calendar.YEAR, 1);
                }
                else {
                    m_cal.add(Calendar.YEAR, -1);
                }
            }
            else {
                // double click on a day closes the dialog
                if (e.getClickCount() > 1) {
                    Window w = SwingUtilities.getWindowAncestor(DateSelector.this);
                    if (w instanceof Dialog) {
                        ( (Dialog) w).dispose();
                    }
                }
            }
            // Redraws after every release so that the labels and grid follow the changed calendar.
            setData();
        }

        /**
         * @return true if the click was on the right half of the component
         */
        private boolean isRightClicked(MouseEvent e) {
            Component c = (Component) e.getSource();
            Dimension dim = c.getSize();
            // For example, on a component 80 pixels wide, x = 41 counts as the right half and x =
            // 40 does not.
            if (e.getX() > dim.width / 2) {
                return true;
            }
            return false;
        }
    }

    class StepButton
        extends JPanel {
        private JLabel m_label;

        private int m_arrowWidth = 10;
        private int m_arrowHeight = 10;
        private int m_space = 3;

        private Polygon m_leftArrow;
        private Polygon m_rightArrow;

        public StepButton() {
            // With no layout manager, the label is positioned by hand: its x is fixed here, and
            // its size is set in setBounds.
            setLayout(null);
            m_label = new JLabel(" ", SwingConstants.CENTER);
            m_label.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
            add(m_label);
            // The label starts after one space, the left arrow and another space: 2*3 + 10 = 16.
            m_label.setLocation(m_space * 2 + m_arrowWidth, 0);
        }

        private void createPolys() {
            Dimension dim = m_label.getSize();
            // Centres the 10-pixel arrows vertically. For example, a height of 24 gives y = 7, and
            // the tip is at y = 12.
            int y = (dim.height - m_arrowHeight) / 2;
             m_leftArrow = new Polygon();
            // The left arrow's base is at x = 13 and its tip at x = 3, so it points left, into the
            // space before the label.
            m_leftArrow.addPoint(m_space + m_arrowWidth, y);
            m_leftArrow.addPoint(m_space + m_arrowWidth, y + m_arrowHeight);
            m_leftArrow.addPoint(m_space, y + m_arrowHeight / 2);

            m_rightArrow = new Polygon();
            // The right arrow's base is 3 pixels past the label's right edge (16 + width), and its
            // tip is 10 further on, so it points right.
            m_rightArrow.addPoint(3 * m_space + m_arrowWidth + dim.width, y);
            m_rightArrow.addPoint(3 * m_space + m_arrowWidth + dim.width, y + m_arrowHeight);
            m_rightArrow.addPoint(3 * m_space + 2 * m_arrowWidth + dim.width, y + m_arrowHeight / 2);
        }

        public void setText(String text) {
            m_label.setText(text);
        }

        public Dimension getPreferredSize() {
            Dimension dim = m_label.getPreferredSize();
            // Adds room for two arrows and four spaces: 4*3 + 2*10 = 32. For example, a label 40
            // pixels wide gives 72.
            dim.width += 4 * m_space + 2 * m_arrowWidth;
            return dim;
        }

        public void setBounds(int x, int y, int w, int h) {
            super.setBounds(x, y, w, h);
            int wd = w - 4 * m_space - 2 * m_arrowWidth;
            m_label.setSize(wd, h);
            // The arrow shapes depend on the label size, so they are rebuilt on every resize.
            // paint needs setBounds to have run once to create them.
            createPolys();
        }

        public void paint(Graphics g) {
            super.paint(g);
            // The arrows use the label's colour, so setMonthYearForeground colours them too.
            g.setColor(m_label.getForeground());
            g.fillPolygon(m_leftArrow);
            g.fillPolygon(m_rightArrow);
        }
    }

}
