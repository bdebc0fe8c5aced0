/*
 * Holds two strings, a name and a class name, through plain accessors; nothing is checked, so
 * unset fields stay null.
 */
package com.altedex.mvc.config.bean;

public class InterceptorConfig {
	private String name;
	private String className;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
