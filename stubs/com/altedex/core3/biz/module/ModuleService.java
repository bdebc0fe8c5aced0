/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.biz.module;

import java.util.List;

public class ModuleService {
	private final List<ModuleConfig> modules;

	public ModuleService(List<ModuleConfig> modules) {
		this.modules = modules;
	}

	public List<ModuleConfig> getModuleList() {
		return modules;
	}
}
