package com.altedex.mvc.utils;

public abstract class ConvertUtils
{
	public static Object convert(String value,Class<?> clazz)
	{
		// This uses the shared commons converter registry, including the Date converter that
		// populate registers.
		return org.apache.commons.beanutils.ConvertUtils.convert(value,clazz);
	}
}
