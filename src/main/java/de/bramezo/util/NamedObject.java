/*
 * Lets an object report a name as a string.
 */
package de.bramezo.util;

public interface NamedObject
{
	String getName();
}
