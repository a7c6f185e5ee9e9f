/*
 * Picks an RGB colour with three vertical sliders, each ranging from 0 to 255, and can show the
 * result in a preview panel. Every slider change updates the preview and notifies change
 * listeners, so they see every intermediate value. Releasing the mouse on a slider sends one
 * action event, so action listeners see only the settled choice. setColor moves all three sliders
 * with notification held back, then fires a single change event.
 */
package de.bramezo.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorChooser extends JPanel
implements ChangeListener
{
	private JSlider m_red, m_green, m_blue;
	private JPanel m_preview;
	private Vector m_actionListeners, m_changeListeners;
	private ActionGenerator m_actionGenerator;
	/**
	 * Set by setColor so that the three slider updates do not each notify listeners.
	 */
	private boolean m_internalChange = false;
	
	public ColorChooser(boolean preview)
	{
		m_actionGenerator = new ActionGenerator();
		setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets.bottom = 2;
		gbc.insets.top = 2;
		gbc.insets.left = 2;
		gbc.insets.right = 2;
		// Row 1 holds the R, G and B labels in columns 1 to 3, row 2 the sliders, and row 3 the
		// optional preview.
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		JLabel label = new JLabel("R");
		add(label, gbc);
		gbc.gridx ++;
		label = new JLabel("G");
		add(label, gbc);
		gbc.gridx ++;
		label = new JLabel("B");
		add(label, gbc);
		gbc.gridx = 1;
		gbc.gridy ++;
		// Only the slider row takes extra vertical space.
		gbc.weighty = 1d;
		m_red = createSlider();
		add(m_red, gbc);
		gbc.gridx ++;
		m_green = createSlider();
		add(m_green, gbc);
		gbc.gridx ++;
		m_blue = createSlider();
		add(m_blue, gbc);
		gbc.gridx = 1;
		gbc.gridy ++;
		// The preview label spans columns 1 and 2, and the preview panel sits in column 3.
		gbc.gridwidth = 2;
		gbc.weighty = 0d;
		if (preview)
		{
			label = new JLabel("Selected");
			add(label, gbc);
			gbc.gridwidth = 1;
			gbc.gridx += 2;
			gbc.fill = GridBagConstraints.BOTH;
			m_preview = new JPanel();
			add(m_preview, gbc);
		}
	}
	
	private JSlider createSlider()
	{
		JSlider sl = new JSlider(JSlider.VERTICAL, 0, 255, 0);
		sl.addChangeListener(this);
		sl.setPaintTicks(true);
		// Major ticks fall every 25 and minor ticks every 5 across 0 to 255.
		sl.setMajorTickSpacing(25);
		sl.setMinorTickSpacing(5);
		// The shared mouse adapter turns a release on any slider into an action event.
		sl.addMouseListener(m_actionGenerator);
		return sl;
	}
	
	public void addChangeListener(ChangeListener l)
	{
		// Created lazily; while it is null, fireChangeEvent does nothing.
		if (m_changeListeners == null)
			m_changeListeners = new Vector();
		m_changeListeners.add(l);
	}

	public void removeChangeListener(ChangeListener l)
	{
		if (m_changeListeners == null)
			m_changeListeners = new Vector();
		m_changeListeners.remove(l);
	}
	
	public Color getColor()
	{
		return new Color(m_red.getValue(), m_green.getValue(), m_blue.getValue());
	}
	
	public void stateChanged(ChangeEvent e)
	{
		// Runs for every slider change, including those made by setColor; in that case the preview
		// still updates and only listener notification is held back.
		if (m_preview != null)
		{
			Color col = getColor();
			m_preview.setBackground(col);
		}
		fireChangeEvent();
	}
	
	private void fireChangeEvent()
	{
		if (!m_internalChange && m_changeListeners != null)
		{
			ChangeEvent ev = new ChangeEvent(this);
			// Listeners run in registration order.
			for (int i = 0; i < m_changeListeners.size(); i++)
			{
				((ChangeListener)m_changeListeners.elementAt(i)).stateChanged(ev);
			}
		}
	}
	
	public void addActionListener(ActionListener l)
	{
		if (m_actionListeners == null)
			m_actionListeners = new Vector();
		m_actionListeners.add(l);
	}
	
	public void removeActionListener(ActionListener l)
	{
		if (m_actionListeners == null)
			m_actionListeners = new Vector();
		m_actionListeners.remove(l);
	}
	
	public void setColor(Color col)
	{
		m_internalChange = true;
		// col must be non-null; its components already lie in the 0 to 255 slider range.
		m_red.setValue(col.getRed());
		m_green.setValue(col.getGreen());
		m_blue.setValue(col.getBlue());
		if (m_preview != null)
			m_preview.setBackground(col);
		// The flag is cleared before firing so that the single event below gets through.
		m_internalChange = false;
		fireChangeEvent();
	}
	
	class ActionGenerator extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			if (m_actionListeners != null)
			{
				// The event source is the chooser, not the slider, with id 0 and command "COLOR
				// SELECTED".
				ActionEvent ev = new ActionEvent(ColorChooser.this, 0, "COLOR SELECTED");
				for (int i = 0; i < m_actionListeners.size(); i++)
				{
					((ActionListener)m_actionListeners.elementAt(i)).actionPerformed(ev);
				}
			}
		}
	}
}
