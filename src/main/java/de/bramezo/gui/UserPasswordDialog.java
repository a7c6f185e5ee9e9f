/*
 * Modal login dialog that asks for a user name and password and blocks inside its own constructor
 * until OK or Cancel disposes it. Callers read the values from the object afterwards, and a cancel
 * makes both getters return null.
 */
package de.bramezo.gui;

import de.bramezo.util.Localizer;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class UserPasswordDialog extends JDialog implements ActionListener {

	private JTextField username;
	private JPasswordField password;
	private JButton ok;
	private JButton cancel;
	private boolean canceled;
	
	public UserPasswordDialog(Frame parent)
	{
		super(parent, true);
		setTitle(getString("UserPasswordDialog.title.text"));
		setAlwaysOnTop(true);
		// The window close button does nothing, so only OK or Cancel can end the modal wait.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		createViews();
		pack();
		setLocationRelativeTo(parent);
		// show returns only after dispose, so the constructor finishes once the user has answered.
		show();
	}
	
	@Override
	public void paint(Graphics g)
	{
		// Every repaint also brings the window to the front.
		toFront();
		super.paint(g);
	}
	
	private static String getString(String key)
	{
		Localizer loc = Localizer.getInstance("/localization/de.bramezo.gui");
		return loc.getString(key, new String[0]);
	}

	public char[] getPassword()
	{
		if(!canceled)
			return password.getPassword();
		return null;
	}
	
	public String getUsername()
	{
		if(!canceled)
			return username.getText();
		return null;
	}
	
	private void createViews()
	{
		TitledPanel tpanel = new TitledPanel();
		tpanel.setText(getString("UserPasswordDialog.text"));
		PartitionedPanel content = new PartitionedPanel();
		tpanel.setComponent(content);
		getContentPane().add(tpanel);
		JLabel label = new JLabel(getString("UserPasswordDialog.username.text"));
		content.add(label);
		username = new JTextField(15);
		content.add(username);
		label = new JLabel(getString("UserPasswordDialog.password.text"));
		content.add(label);
		password = new JPasswordField(15);
		content.add(password);
		
		JPanel btPanel = new JPanel();
		ok = new JButton(getString("OK.text"));
		ok.addActionListener(this);
		btPanel.add(ok);
		// OK is the default button, so pressing Enter in either field confirms.
		getRootPane().setDefaultButton(ok);
		cancel = new JButton(getString("CANCEL.text"));
		cancel.addActionListener(this);
		btPanel.add(cancel);
		content.add(btPanel, 2, 2, GridBagConstraints.BOTH);
	}
	
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		Object o = e.getSource();
		// OK leaves canceled false, so the getters return the entered values.
		if(o==ok)
		{
			dispose();
		}
		if(o==cancel)
		{
			canceled = true;
			dispose();
		}
	}
}
