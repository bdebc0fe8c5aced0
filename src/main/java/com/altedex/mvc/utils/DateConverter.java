/*
 * Converts values to dates for commons-beanutils: null and Date pass through unchanged, and
 * anything else is parsed from its toString.
 */
package com.altedex.mvc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;

/**
 * Converts yyyy-MM-dd text, such as "2010-1-1", to a Date for commons-beanutils.
 */
public class DateConverter implements Converter
{
	@SuppressWarnings("rawtypes")
	public Object convert(Class type, Object value)
	{
		if (value == null || value instanceof Date)
		{
			return value;
		}
		try
		{
			// A new formatter per call, since SimpleDateFormat is not thread-safe; it is lenient,
			// so "2010-13-01" rolls to 2011-01-01.
			return new SimpleDateFormat("yyyy-MM-dd").parse(value.toString());
		}
		catch (ParseException e)
		{
			// The parse error is kept as the cause.
			throw new ConversionException("Can not convert " + value + " to a date", e);
		}
	}
}
