/*
 * Holds the plug-in identifier string for the GUI package.
 */
package de.bramezo.gui;

public interface GuiConstants
{

	public static final String PLUGIN_ID = "de.bramezo.gui";

}
