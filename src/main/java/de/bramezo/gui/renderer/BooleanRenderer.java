/*
 * Shows Boolean values as localized yes or no text, and null as a placeholder that defaults to
 * three dashes.
 */
package de.bramezo.gui.renderer;

import de.bramezo.gui.Localize;

public class BooleanRenderer extends AbstractMultiRenderer<Boolean>
{
	private String nullText = "---";
	
	public BooleanRenderer()
	{
		super();
	}
	public BooleanRenderer(String nullText)
	{
		super();
		this.nullText = nullText;
	}
	
	@Override
	public String toString(Boolean object) 
	{
		String str = nullText;
		if(object != null)
		{
			if(object.booleanValue())
				str = Localize.getString("YES.text");
			else
				str = Localize.getString("NO.text");
		}
		return str;
	}

}
