/*
 * Queue contract between the interceptor, which adds log entries, and the consumer thread, which
 * takes them.
 */
package com.altedex.mvc.interceptor.supports.log;

public interface ILogRunner{

	public void add(LogContext logContext);
	
	public LogContext take();
}
