/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.i18n;

import java.util.Locale;

/**
 * The locale provider of the current thread.
 */
public class LocaleContext {
	private static final ThreadLocal<LocaleProvider> provider = new ThreadLocal<LocaleProvider>();

	public static void setLocalProvider(LocaleProvider localeProvider) {
		provider.set(localeProvider);
	}

	/**
	 * The current provider's locale, or the JVM default when the thread has none.
	 */
	public static Locale getLocale() {
		LocaleProvider localeProvider = provider.get();
		return localeProvider == null ? Locale.getDefault() : localeProvider.getLocale();
	}
}
