/*
 * Drives the file and login dialogs without a user. Listings are read from the dialog's JList,
 * buttons are clicked by label, and modal questions are answered by handlers registered through
 * whenShown before they open. The tests cover file and directory modes, a typed name, file
 * filters, overwrite confirmation on save, and the results of OK and Cancel in the login dialog.
 */
package de.bramezo.gui;

import static de.bramezo.gui.GuiSupport.button;
import static de.bramezo.gui.GuiSupport.find;
import static de.bramezo.gui.GuiSupport.onEventThread;
import static de.bramezo.gui.GuiSupport.titled;
import static de.bramezo.gui.GuiSupport.whenShown;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import javax.swing.filechooser.FileNameExtensionFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DialogTest
{
	/**
	 * Copies the JList model in display order, so it can be compared with List.of.
	 */
	private static List<Object> listed(EFileDialog dialog)
	{
		ListModel<?> model = find(dialog, JList.class, l -> true).getModel();
		Object[] files = new Object[model.getSize()];
		for (int i = 0; i < files.length; i++)
		{
			files[i] = model.getElementAt(i);
		}
		return Arrays.asList(files);
	}

	@Test
	void fileDialogListsAFolderAndReturnsTheChosenFileOrDirectory(@TempDir File dir) throws Exception
	{
		File sub = new File(dir, "sub");
		sub.mkdir();
		File file = new File(dir, "a.txt");
		Files.writeString(file.toPath(), "x");
		// Locale.ENGLISH fixes the button labels, such as Open, that the test finds by text.
		EFileDialog open = new EFileDialog((Frame) null, "", EFileDialog.FILEMODE, EFileDialog.OPEN, Locale.ENGLISH);
		open.setDirectory(dir);
		// File mode lists both entries, with the subfolder before the file.
		assertEquals(List.of(sub, file), listed(open));
		find(open, JList.class, l -> true).setSelectedValue(file, false);
		button(open, "Open").doClick();
		assertEquals(file.getAbsoluteFile(), open.getSelectedFile());

		EFileDialog directories = new EFileDialog((Frame) null, "", EFileDialog.DIRECTORYMODE, EFileDialog.OPEN, Locale.ENGLISH);
		directories.setDirectory(dir);
		// Directory mode leaves out a.txt and lists only the subfolder.
		assertEquals(List.of(sub), listed(directories));
		find(directories, JList.class, l -> true).setSelectedValue(sub, false);
		button(directories, "Open").doClick();
		assertEquals(sub.getAbsoluteFile(), directories.getSelectedFile());

		EFileDialog typed = new EFileDialog((Frame) null, "", EFileDialog.DIRECTORYMODE, EFileDialog.OPEN, Locale.ENGLISH);
		typed.setDirectory(dir);
		// The text field is found because it holds the folder's name after setDirectory. The typed
		// relative name "sub" resolves inside that folder.
		find(typed, JTextField.class, f -> dir.getName().equals(f.getText())).setText("sub");
		button(typed, "Open").doClick();
		assertEquals(sub.getAbsoluteFile(), typed.getSelectedFile());

		File table = new File(dir, "b.csv");
		Files.writeString(table.toPath(), "y");
		// Only the last filter counts: a.txt drops out while the subfolder stays, and b.csv,
		// created after the first listing, now appears.
		open.setFileFilter(new FileNameExtensionFilter("Text", "txt"));
		open.setFileFilter(new FileNameExtensionFilter("Tables", "csv"));
		assertEquals(List.of(sub, table), listed(open));
	}

	@Test
	void fileDialogAsksBeforeOverwritingWhenSaving(@TempDir File dir) throws Exception
	{
		File file = new File(dir, "a.txt");
		Files.writeString(file.toPath(), "x");
		EFileDialog save = new EFileDialog((Frame) null, "", EFileDialog.FILEMODE, EFileDialog.SAVE, Locale.ENGLISH);
		save.setFile(file);
		// The overwrite question is answered No, so the dialog ends with no selected file.
		whenShown(titled("Warning"), question -> button(question, "No").doClick());
		// The click runs on the event thread, and invokeAndWait returns only once the Warning
		// question has been answered.
		SwingUtilities.invokeAndWait(() -> button(save, "Save").doClick());
		assertNull(save.getSelectedFile());
		// With Yes the existing file is accepted as the selection.
		whenShown(titled("Warning"), question -> button(question, "Yes").doClick());
		SwingUtilities.invokeAndWait(() -> button(save, "Save").doClick());
		assertEquals(file.getAbsoluteFile(), save.getSelectedFile());
	}

	@Test
	void loginDialogGivesUserAndPasswordAfterOkAndNullAfterCancel() throws Exception
	{
		// The handler fills both fields and presses OK. The dialog is constructed on the event
		// thread, and its results are read after construction returns.
		whenShown(w -> w instanceof UserPasswordDialog, login -> {
			find(login, JTextField.class, f -> !(f instanceof JPasswordField)).setText("alice");
			find(login, JPasswordField.class, f -> true).setText("secret");
			button(login, "OK").doClick();
		});
		UserPasswordDialog ok = onEventThread(() -> new UserPasswordDialog(null));
		assertEquals("alice", ok.getUsername());
		// The password comes back as a char array, not a String.
		assertArrayEquals("secret".toCharArray(), ok.getPassword());
		whenShown(w -> w instanceof UserPasswordDialog, login -> button(login, "Cancel").doClick());
		UserPasswordDialog cancelled = onEventThread(() -> new UserPasswordDialog(null));
		// After Cancel, both username and password are null.
		assertNull(cancelled.getUsername());
		assertNull(cancelled.getPassword());
	}
}
