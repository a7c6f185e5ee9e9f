/*
 * Looks up a localized string by key from this package's bundle, filling in params.
 */
package de.bramezo.gui;

import de.bramezo.util.Localizer;

public class Localize
{

	public final static String getString(String key, String... params)
	{
		Localizer localizer = Localizer.getInstance("localization/de.bramezo.gui");
		return localizer.getString(key, params);
	}
}
