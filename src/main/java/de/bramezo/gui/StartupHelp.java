/*
 * Shows a modal dialog of localized help lines and lets the user switch it off for later starts.
 * show(Frame) reads "StartupHelp.enabled" from the "application" configuration and builds the
 * dialog only when the value is missing or "true". The constructor builds the views, packs the
 * dialog and then shows it; because the dialog is modal, that call blocks until it is closed. The
 * checkbox writes its state back to the same key on every toggle, and the close button disposes
 * the dialog.
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;
import de.bramezo.util.Localizer;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class StartupHelp extends JDialog implements ActionListener
{
	private JButton m_close;
	private JCheckBox m_enable;
	private static Configuration config = ConfigurationFactory.getInstance().getConfiguration("application");
	
	public StartupHelp(Frame parent) {
		super(parent, true);
		
		setTitle(getString("StartupHelp.title"));
		createViews();
		pack();
		setLocationRelativeTo(parent);
		show();
	}
	
	public static void show(Frame frame) {
		String tmp = config.getString("StartupHelp.enabled");
		// A null value means nothing was saved yet, so the help appears by default; the comparison
		// ignores case, so "TRUE" also counts.
		if(tmp == null || tmp.equalsIgnoreCase("true")) {
			new StartupHelp(frame);
		}
	}
	
	private void createViews() {
		JPanel content = new JPanel();
		content.setBorder(new EmptyBorder(15, 15, 15, 15));
		content.setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = 3;
		gbc.gridx = 1;
		gbc.gridy = 1;
		// Starts with an empty line, so the first label is a blank spacer row. Each pass adds the
		// current line and then fetches StartupHelp.line1, line2 and so on. Both a thrown lookup
		// and a null result (equals then throws) end the loop, so the numbered keys must have no
		// gaps.
		String line = "";
		int count = 1;
		// add help lines until no further localized line exists
		while(line != null) {
			JLabel label = new JLabel(line);
			gbc.gridy++;
			content.add(label, gbc);
			try {
				line = getString("StartupHelp.line"+(count++));
				// An empty localized line is replaced by spaces so its label still takes up a row.
				if(line.equals("")) {
					line = "     ";
				}
			}
			catch(Exception ex) {
				line = null;
			}
		}
		
		gbc.gridwidth = 1;
		m_enable = new JCheckBox(getString("StartupHelp.enabled.text"), true);
		m_enable.addActionListener(this);
		gbc.gridy++;
		content.add(m_enable, gbc);
		
		m_close = new JButton(getString("CLOSE"));
		m_close.addActionListener(this);
		// Puts the button in the third column, on the same row as the checkbox, below help text
		// that spans three columns.
		gbc.gridx += 2;
		gbc.anchor = GridBagConstraints.EAST;
		content.add(m_close, gbc);
		
		setContentPane(content);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();
		if(o == m_close) {
			dispose();
		}
		else {
			// Any source other than the close button is the checkbox, so its current state is
			// saved immediately.
			boolean b = m_enable.isSelected();
			config.setString("StartupHelp.enabled", b ? "true" : "false");
		}
	}
	
	private String getString(String key) {
		Localizer localizer = Localizer.getInstance("/localization/de.bramezo.gui");
		return localizer.getString(key, new String[0]);
	}
}
