/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.web.context;

import com.altedex.core3.biz.module.ModuleConfig;
import com.altedex.core3.biz.module.ModuleService;
import com.altedex.core3.container.core.ComponentDefinition;
import com.altedex.core3.container.support.ScannedComponentDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The web application's components, one instance each, built from "name=class" entries. The
 * module service is registered as "__MODULE__", listing the "path=file;file" module entries.
 */
public class WebSdcContext {
	private final Map<String, Object> components = new LinkedHashMap<String, Object>();

	public WebSdcContext(String components, String modules) {
		for (String[] entry : entries(components)) {
			try {
				this.components.put(entry[0], Class.forName(entry[1]).newInstance());
			} catch (Exception e) {
				throw new IllegalArgumentException("Can not create component " + entry[0], e);
			}
		}
		List<ModuleConfig> moduleList = new ArrayList<ModuleConfig>();
		for (String[] entry : entries(modules)) {
			moduleList.add(new ModuleConfig(entry[0], Arrays.asList(entry[1].split(";"))));
		}
		this.components.put("__MODULE__", new ModuleService(moduleList));
	}

	/**
	 * Comma-separated "key=value" entries; null or blank text gives none.
	 */
	private static List<String[]> entries(String text) {
		List<String[]> entries = new ArrayList<String[]>();
		for (String entry : text == null ? new String[0] : text.split(",")) {
			if (entry.trim().length() > 0) {
				String[] pair = entry.trim().split("\\s*=\\s*", 2);
				if (pair.length < 2) {
					throw new IllegalArgumentException("Not a name=value entry: " + entry);
				}
				entries.add(pair);
			}
		}
		return entries;
	}

	public Object getComponent(String name) {
		Object component = components.get(name);
		if (component == null) {
			throw new IllegalArgumentException("No component named " + name);
		}
		return component;
	}

	public Object getComponent(String name, Class<?> type) {
		return type.cast(getComponent(name));
	}

	public List<String> getComponentNamesForType(Class<?> type) {
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, Object> entry : components.entrySet()) {
			if (type.isInstance(entry.getValue())) {
				names.add(entry.getKey());
			}
		}
		return names;
	}

	public ComponentDefinition getComponentDefinition(String name) {
		return new ScannedComponentDefinition(getComponent(name).getClass());
	}
}
