/*
 * Implements both LogHandler steps as no-ops, so nothing is converted or written.
 */
package com.altedex.mvc.interceptor.supports.log;

import javax.servlet.http.HttpServletRequest;

/**该类方便收集日志时，能够根据方法名和类名获取通过注解配置的日志描述，该类本身不做任何用处。
 */
public class EmptyLogHandler implements LogHandler {

	public void handler(LogContext context) {
	}

	public void convert(HttpServletRequest request, LogContext context) {
	}

}
