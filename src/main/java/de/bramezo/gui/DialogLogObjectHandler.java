/*
 * Shows a modal error dialog for log entries at ERROR or FATAL level, but only when a display is
 * available. If the logged object is a Throwable, its stack trace is appended to the message.
 * Patterns registered through setParameter are searched in that full text, stack trace included,
 * and any match suppresses the popup. Because the dialog is application-modal, objectLogged does
 * not return until the user closes it.
 */
package de.bramezo.gui;

import de.bramezo.log.Log;
import de.bramezo.log.LogObjectListener;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DialogLogObjectHandler implements LogObjectListener
{
	/**
	 * Logs a sample error with a null log so the dialog can be seen on its own.
	 */
	public static void main(String[] args)
	{
		DialogLogObjectHandler dlg = new DialogLogObjectHandler();
		dlg.objectLogged(null, Log.ERROR, new Date(), "ABC", new Exception("abcde"));
	}
	public DialogLogObjectHandler()
	{
	}
	@Override
	public void objectLogged(Log log, long level, Date date, final String msg,
			Object object)
	{
		// Without a display, building a JDialog would throw HeadlessException, so nothing is
		// shown.
		if(!GraphicsEnvironment.isHeadless())
		{
			if(level == Log.ERROR || level == Log.FATAL)
			{
				String message = msg;
				if(object instanceof Throwable)
				{
					Throwable throwable = (Throwable) object;
							
					// Captures the stack trace in memory; 200 is only the initial buffer size, and
					// the buffer grows as needed.
					ByteArrayOutputStream out = new ByteArrayOutputStream(200);
					PrintStream pout = new PrintStream(out);
					throwable.printStackTrace(pout);
					pout.close();
					message += "\r\n" + new String(out.toByteArray());
				}
				// noPopup stays null until a pattern is registered. find() matches anywhere in the
				// text, so the pattern "Timeout" suppresses "Read Timeout" and also any trace that
				// mentions it.
				if(noPopup != null)
				{
					for (int i = 0; i < noPopup.size(); i++)
					{
						if(noPopup.get(i).matcher(message).find())
							return;
					}
				}
				new LogDialog(message);
			}
		}
	}
	
	/**
	 * Suppression patterns in registration order; this is null while none are registered.
	 */
	private List<Pattern> noPopup;
	
	@Override
	public void setParameter(String name, String param)
	{
		if("ignoredMessagePattern".equals(name))
		{
			// An invalid regex throws PatternSyntaxException here. Adding the same pattern twice
			// stores it twice, and other parameter names are ignored.
			Pattern pattern = Pattern.compile(param);
			if(noPopup == null)
			{
				noPopup = new ArrayList<Pattern>();
			}
			noPopup.add(pattern);
		}
	}

	class LogDialog extends JDialog
	{
		public LogDialog(String message)
		{
			// With application modality, setVisible(true) below blocks until the dialog is
			// disposed.
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setTitle(Localize.getString("errordialog.title.text"));
			PartitionedPanel ppanel = new PartitionedPanel(1);
			ppanel.setIndentSize(0);
			final JTextArea label = new JTextArea(message);
			label.setEditable(false);
			JScrollPane spane = new JScrollPane(label);
			ppanel.add(spane, 1, 1, GridBagConstraints.BOTH, 1.0, 1.0);
			JButton bt = new JButton(Localize.getString("OK.text"));
			bt.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					dispose();
				}
			});
			PartitionedPanel buttons = new PartitionedPanel(3);
			buttons.add(bt);
			
			bt = new JButton(Localize.getString("errorDialog.copyToClipBoard.text"));
			bt.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Copies the whole text to the system clipboard, then clears the selection
					// again.
					label.selectAll();
					label.copy();
					label.select(0, 0);
				}
			});
			buttons.add(bt);
			ppanel.add(buttons);
			
			this.getContentPane().add(ppanel);
			ppanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
			
			// Fixed size of 800 by 600; a null argument centres the dialog on the screen.
			this.setSize(800, 600);
			setLocationRelativeTo(null);
			setVisible(true);
		}
	}
}
