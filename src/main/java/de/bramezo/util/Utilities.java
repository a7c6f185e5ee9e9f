package de.bramezo.util;

import java.util.Arrays;

public class Utilities
{
	/**
	 * @return the index of the element in the array, or -1 if it is not there
	 */
	public static int indexOf(Object[] array, Object element)
	{
		return Arrays.asList(array).indexOf(element);
	}
}
