/*
 * Turns a value into the text that a renderer puts into its label.
 */
package de.bramezo.gui.renderer;

public interface StringRenderer<T>
{
	String toString(T value);
}
