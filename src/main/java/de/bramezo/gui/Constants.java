/*
 * Holds the plugin identifier under which AcrobatHandler reads and stores its configuration.
 */
package de.bramezo.gui;

public interface Constants
{
	String PLUGIN_ID = "de.bramezo.gui";
}
