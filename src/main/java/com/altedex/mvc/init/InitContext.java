package com.altedex.mvc.init;

import javax.servlet.FilterConfig;

/**
 * Carries the filter's configuration to the loader and the init processes.
 */
public class InitContext {
	private FilterConfig config;

	public FilterConfig getConfig() {
		return config;
	}

	public void setConfig(FilterConfig config) {
		this.config = config;
	}
}
