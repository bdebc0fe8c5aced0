/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.biz.module;

import java.util.List;

/**
 * One module: a classpath folder and its action files.
 */
public class ModuleConfig {
	private final String path;
	private final List<String> actions;

	public ModuleConfig(String path, List<String> actions) {
		this.path = path;
		this.actions = actions;
	}

	public String getPath() {
		return path;
	}

	public List<String> getActions() {
		return actions;
	}
}
