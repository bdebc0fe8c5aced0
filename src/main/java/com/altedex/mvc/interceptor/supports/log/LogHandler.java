/*
 * Application hook: convert enriches an entry on the request thread, and handler consumes it later
 * on the queue thread.
 */
package com.altedex.mvc.interceptor.supports.log;

import javax.servlet.http.HttpServletRequest;

public interface LogHandler {

	public void handler(LogContext logContext);
	
	public void convert(HttpServletRequest request,LogContext logContext);
}
