package com.altedex.mvc.utils;

public abstract class StringUtils
{
	public static boolean isEmpty(String value)
	{
		return value == null || value.length() == 0;
	}

	/**
	 * Returns the fallback when the value is empty, else the value.
	 */
	public static String isEmpty(String value, String fallback)
	{
		return isEmpty(value) ? fallback : value;
	}
}
