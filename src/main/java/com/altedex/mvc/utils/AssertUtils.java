/*
 * Guards that throw RuntimeException with the given message when a reference is null or a
 * condition is false.
 */
package com.altedex.mvc.utils;

public abstract class AssertUtils
{
	public static void notNull(Object o,String msg)
	{
		if(o == null)
		{
			throw new RuntimeException(msg);
		}
	}
	
	public static void isTrue(boolean expression,String errorMessage)
	{
		if(!expression)
		{
			throw new RuntimeException(errorMessage);
		}
	}
}
