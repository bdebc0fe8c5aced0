/*
 * Holds a stack name and an ordered list of interceptor names, which starts empty and grows one
 * name per addInterceptor call.
 */
package com.altedex.mvc.config.bean;

import java.util.ArrayList;
import java.util.List;

public class InterceptorStackConfig {
	private String name;
	private List<String> interceptor = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The interceptor names in file order.
	 */
	public List<String> getInterceptor() {
		// Returns the list itself, so changes a caller makes show up here.
		return interceptor;
	}

	/**
	 * Appends with no check, so duplicates and null are kept.
	 */
	public void addInterceptor(String name) {
		interceptor.add(name);
	}
}
