/*
 * Parsed framework configuration: include paths, name/value params and packages, each package
 * indexed by name and by namespace and also kept in a list. Digester rules fill it through
 * addInclude, addParam and addPackageConfig; loaders merge several of these into one, and init
 * then links each package to its parent. At request time getActionConfig turns a servlet path into
 * a namespace and action name and looks the action up in the matching package.
 */
package com.altedex.mvc.config;

import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.PackageConfig;
import com.altedex.mvc.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Configuration {
	private Log log = LogFactory.getLog(Configuration.class);
	private List<String> includes = new ArrayList<String>();
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * A later package with the same name or namespace replaces the earlier one in these maps,
	 * while the packages list keeps both.
	 */
	private Map<String, PackageConfig> namePackages = new HashMap<String, PackageConfig>();
	private Map<String, PackageConfig> namespacePackages = new HashMap<String, PackageConfig>();
	private List<PackageConfig> packages = new ArrayList<PackageConfig>();

	public List<String> getIncludes() {
		return includes;
	}

	public void addInclude(String include) {
		includes.add(include);
	}

	public String getParam(String name) {
		return params.get(name);
	}

	public void addParam(String name, String value) {
		params.put(name, value);
	}

	public void addPackageConfig(PackageConfig packageConfig) {
		namePackages.put(packageConfig.getName(), packageConfig);
		namespacePackages.put(packageConfig.getNamespace(), packageConfig);
		packages.add(packageConfig);
	}

	/**
	 * resolve parent packages
	 */
	public void init() {
		// Runs over the list in order and looks parents up by name. It must run after all merges,
		// since a parent may come from an included file. An unknown parent is only logged, and the
		// package is then left without a parent.
		for (PackageConfig packageConfig : packages) {
			if (!StringUtils.isEmpty(packageConfig.getExtend())) {
				String extend = packageConfig.getExtend();
				PackageConfig parentPackage = namePackages.get(extend);
				if (parentPackage == null) {
					log.error("Can not find the package configuration ["
							+ extend + "] to extend");
				} else {
					packageConfig.extendsPackage(parentPackage);
				}
			}

		}

	}

	public List<PackageConfig> getPackages() {
		return packages;
	}

	/**
	 * get Action Config
	 * 
	 * @param actionPath
	 * @return
	 */
	public ActionConfig getActionConfig(String actionPath) {
		// Trace for "/user/save.do": the prefix step gives "user/save.do", the suffix step gives
		// "user/save", the last slash at 4 makes the namespace "user" and the action name "save".
		// For "/login.do" there is no slash left, so the namespace stays "/" and the action name
		// is "login".
		log.debug("Get config:" + actionPath);
		actionPath = removePrefix(actionPath);
		actionPath = removeSuffix(actionPath);
		String namespace = "/";
		int idx = actionPath.lastIndexOf("/");
		if (idx > 0) {
			namespace = actionPath.substring(0, idx);
		}
		PackageConfig packageConfig = this.getPackageByNamepace(namespace);
		actionPath = actionPath.substring(idx + 1);
		int indexOf = actionPath.indexOf("/") > 0 ? actionPath.indexOf("/")
				: actionPath.length();
		String actionName = actionPath.substring(0, indexOf);
		// Returns null when either the namespace or the action is unknown; callers get no
		// exception.
		ActionConfig actionConfig = packageConfig == null ? null : packageConfig
				.getActonConfig(actionName);
		if (actionConfig == null) {
			log.debug("No action config:" + actionName);
		}
		return actionConfig;
	}

	public PackageConfig getPackageByNamepace(String namespace) {
		// A namespace match wins; otherwise the same string is tried as a package name, so "user"
		// finds a package named "user" when none has that namespace.
		PackageConfig packageConfig = namespacePackages
				.containsKey(namespace) ? namespacePackages.get(namespace)
				: namePackages.get(namespace);
		if (packageConfig == null) {
			log.debug("No namespace config:" + namespace);
		}
		return packageConfig;
	}

	/**
	 * merge configuration
	 * 
	 * @param configuration
	 */
	public void mergeConfiguration(Configuration configuration) {
		// Entries from the argument overwrite equal keys here. Its includes are not copied,
		// because the loader that built it has already followed them.
		packages.addAll(configuration.packages);
		namePackages.putAll(configuration.namePackages);
		namespacePackages.putAll(configuration.namespacePackages);
		params.putAll(configuration.params);
	}

	private String removePrefix(String path) {
		if (path.indexOf("/") == 0) {
			path = path.substring(1);
		}
		return path;
	}

	private String removeSuffix(String path) {
		// Cuts at the first "!" if it is past position 0, then at the first ".":
		// "user/save!edit.do" becomes "user/save".
		int indexOf = path.indexOf("!") > 0 ? path.indexOf("!") : path
				.length();
		path = path.substring(0, indexOf);
		indexOf = path.indexOf(".");
		if (indexOf > -1) {
			path = path.substring(0, indexOf);
		}
		return path;
	}
	
	/**
	 * Prints a map holding 1=A, 2=2 and 3=3, showing the overwrite rule that mergeConfiguration
	 * relies on.
	 */
	public static void main(String[] args) {
		Map map1 = new HashMap();
		Map map2 = new HashMap();
		map1.put("1","1");
		map1.put("2", "2");
		map2.put("1", "A");
		map2.put("3", "3");
		// entries of map2 overwrite those of map1
		map1.putAll(map2);
		System.out.println(map1);
	}
}
