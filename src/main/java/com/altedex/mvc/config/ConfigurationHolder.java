/*
 * Static slot for the Configuration that ConfigurationLoader publishes once extends are resolved;
 * it is null until then.
 */
package com.altedex.mvc.config;

public class ConfigurationHolder {
	private Configuration configuration;
	private static final ConfigurationHolder holder = new ConfigurationHolder();

	public static Configuration getConfiguration() {
		return holder.configuration;
	}

	public static void setConfiguration(Configuration configuration) {
		holder.configuration = configuration;
	}

	private ConfigurationHolder() {
	}

}
