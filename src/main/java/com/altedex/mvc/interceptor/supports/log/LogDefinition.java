/*
 * Holds the description, content template and whenException text read from a @Log annotation;
 * LogInterceptor caches one per action class and method and builds each log message from it.
 */
package com.altedex.mvc.interceptor.supports.log;

public class LogDefinition {

	private String content;
	private String whenException ;
	private String description;
	private String level;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWhenException() {
		return whenException;
	}

	public void setWhenException(String whenException) {
		this.whenException = whenException;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLevle() {
		return level;
	}

	public LogDefinition() {
	}

	/**
	 * The argument order is description, content, whenException, matching how LogInterceptor
	 * passes the annotation values.
	 */
	public LogDefinition(String description, String content,
			String whenException) {
		setDescription(description);
		setContent(content);
		setWhenException(whenException);
	}

}
