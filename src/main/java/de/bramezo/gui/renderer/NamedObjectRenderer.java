/*
 * Shows any NamedObject by its name, and null as null text.
 */
package de.bramezo.gui.renderer;

import de.bramezo.util.NamedObject;

public class NamedObjectRenderer<T extends NamedObject> extends AbstractMultiRenderer<T>
{	
	@Override
	public String toString(T object) 
	{
		if(object != null)
		{
			return object.getName();
		}
		return null;
	}
}
