/*
 * Swing action whose label comes from the de.bramezo.gui localization bundle and which, when fired,
 * opens a CustomThemeBuilderDialog with no parent window.
 */
package de.bramezo.gui;

import de.bramezo.util.Localizer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Diese Aktion oeffnet den Dialog zum Erstellen eigener Themes.
 *
 */
public class ThemeManagerAction extends AbstractAction {

	public ThemeManagerAction()
	{
		super(Localizer.getInstance("localization/de.bramezo.gui").getString("ThemeManagerAction.title.text", new String[0]));
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		new CustomThemeBuilderDialog(null);
	}

}
