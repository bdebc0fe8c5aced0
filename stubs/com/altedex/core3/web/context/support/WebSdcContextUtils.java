/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.web.context.support;

import com.altedex.core3.web.context.WebSdcContext;

import javax.servlet.ServletContext;

public class WebSdcContextUtils {
	private static final String ATTRIBUTE = WebSdcContext.class.getName();

	/**
	 * Built once per application from its context-params "components" and "modules", then kept as
	 * a ServletContext attribute.
	 */
	public static synchronized WebSdcContext getWebSdcContext(ServletContext servletContext) {
		WebSdcContext context = (WebSdcContext) servletContext.getAttribute(ATTRIBUTE);
		if (context == null) {
			context = new WebSdcContext(servletContext.getInitParameter("components"),
					servletContext.getInitParameter("modules"));
			servletContext.setAttribute(ATTRIBUTE, context);
		}
		return context;
	}
}
