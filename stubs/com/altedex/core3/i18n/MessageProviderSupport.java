/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.i18n;

import java.util.Locale;

public class MessageProviderSupport {
	/**
	 * "fr_FR" gives Locale.FRANCE (language, country, variant split at "_"); empty text gives the
	 * fallback.
	 */
	public static Locale localeFromString(String text, Locale fallback) {
		if (text == null || text.trim().length() == 0) {
			return fallback;
		}
		String[] parts = text.trim().split("_", 3);
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}
}
