/*
 * Makes json-lib write Date values, alone or in arrays, as strings in a SimpleDateFormat pattern
 * that defaults to yyyy-MM-dd. Any other single value passes through unchanged.
 */
package com.altedex.mvc.result.supports;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

@SuppressWarnings("all")
public class DateJsonValueProcessor implements JsonValueProcessor {

	private String format = "yyyy-MM-dd";

	public DateJsonValueProcessor() {

	}

	public DateJsonValueProcessor(String format) {
		this.format = format;
	}

	@Override
	public Object processArrayValue(Object value, JsonConfig jsonConfig) {
		// An array that is not a Date[] becomes an empty string array, so its elements are left
		// out of the output.
		String[] obj = {};
		if (value instanceof Date[]) {
			// A new formatter is made on each call, so no SimpleDateFormat instance is shared
			// between threads.
			SimpleDateFormat sf = new SimpleDateFormat(format);
			Date[] dates = (Date[]) value;
			obj = new String[dates.length];
			for (int i = 0; i < dates.length; i++) {
				obj[i] = sf.format(dates[i]);
			}
		}
		return obj;
	}

	@Override
	public Object processObjectValue(String key, Object value,
			JsonConfig jsonConfig) {
		// Only Date values are formatted, and null or any other type is returned as it is.
		if (value instanceof Date) {
			return new SimpleDateFormat(format)
					.format((Date) value);
		}
		return value;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

}
