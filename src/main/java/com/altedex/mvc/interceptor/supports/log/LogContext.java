/*
 * Carries one log entry through placeholder expansion and the handler's convert on the request
 * thread, then through the queue to the consumer thread.
 */
package com.altedex.mvc.interceptor.supports.log;

import java.util.Date;

public class LogContext {

	private final LogDefinition logDefinition;
	private Throwable throwable;
	private String logContent;
	/**
	 * Set when the context is built, which in the interceptor is after the action has returned.
	 */
	private final Date date = new Date();
	/**
	 * The handler's own data, set by its convert and read by its handler.
	 */
	private Object costumObj;

	public Object getCostumObj() {
		return costumObj;
	}

	public void setCostumObj(Object costumObj) {
		this.costumObj = costumObj;
	}

	public Date getDate() {
		return date;
	}

	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	public LogDefinition getLogDefinition() {
		return logDefinition;
	}

	public Throwable getThrowable() {
		return throwable;
	}
	
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	/**
	 * Package-private, so only this package builds contexts; the definition may be null, as
	 * LogUtils.add(String) passes.
	 */
	LogContext(LogDefinition logDefinition) {
		this.logDefinition = logDefinition;
	}

}
