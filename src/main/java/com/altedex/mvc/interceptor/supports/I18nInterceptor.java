/*
 * When the session holds a value under LOCAL_KEY, installs a LocaleProvider in LocaleContext for
 * the current request, then lets the invocation continue; otherwise it continues without touching
 * LocaleContext.
 */
package com.altedex.mvc.interceptor.supports;

import com.altedex.core3.i18n.LocaleContext;
import com.altedex.core3.i18n.LocaleProvider;
import com.altedex.core3.i18n.MessageProviderSupport;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.proxy.ActionInvocation;

import java.util.Locale;

/**
 * 国际化拦截器
 */
public class I18nInterceptor implements Interceptor {
	
	/**
	 * Name of the session attribute whose toString value is parsed as the locale.
	 */
	public static String LOCAL_KEY = "local_key";
	
	@Override
	public String invoke(ActionInvocation invocation) {
		
		// getSession() creates a session when the request has none.
		if (ActionContext.getActionContext().getRequest().getSession().getAttribute(LOCAL_KEY) != null) {
			
			LocaleContext.setLocalProvider(new LocaleProvider() {//设置当前请求的LocaleProvider
				
				@Override
				public Locale getLocale() {//获取当前LocalProvider对应的Locale对象
					
					String locale;
					
					// The attribute is read again on every getLocale call; if the read fails, for
					// example because the attribute was removed, the JVM default locale is used
					// instead.
					try {
						locale=ActionContext.getActionContext().getRequest().getSession().getAttribute(LOCAL_KEY).toString();
					} catch (Exception e) {
						locale=Locale.getDefault().toString();
					}
					return MessageProviderSupport.localeFromString(locale, Locale.getDefault());
				}
			});
		}
		
		return invocation.invoke();
	}
}
