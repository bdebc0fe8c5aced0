/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.i18n;

import java.util.Locale;

public interface LocaleProvider {
	Locale getLocale();
}
