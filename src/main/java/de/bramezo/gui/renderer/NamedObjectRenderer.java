package de.bramezo.gui.renderer;

import de.bramezo.util.NamedObject;

public class NamedObjectRenderer<T extends NamedObject> extends AbstractMultiRenderer<T>
{	
	@Override
	public String toString(T object) 
	{
		T t = object;
		if(t != null)
		{
			return t.getName();
		}
		return null;
	}
}
