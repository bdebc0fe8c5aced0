package com.altedex.mvc.utils;

import java.util.Date;

public abstract class ConvertUtils
{
	public static Object convert(String value,Class<?> clazz)
	{
		// This uses the shared commons converter registry. The Date converter is registered here
		// too, as populate does, so a Date converts before any populate has run.
		org.apache.commons.beanutils.ConvertUtils.register(new DateConverter(), Date.class);
		return org.apache.commons.beanutils.ConvertUtils.convert(value,clazz);
	}
}
