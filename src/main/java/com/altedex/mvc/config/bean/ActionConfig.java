/*
 * Holds the mapping for one action: the class name and method to run, its named results and an
 * optional interceptor stack name, linked to the PackageConfig that owns it. Result and
 * interceptor-stack lookups fall back to that package, so the package link must be set before
 * either is used.
 */
package com.altedex.mvc.config.bean;

import com.altedex.mvc.utils.AssertUtils;
import com.altedex.mvc.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ActionConfig {
	private String name;
	private String className;
	/**
	 * This method is invoked when none is set.
	 */
	private String methodName="execute";
	private Map<String, ResultConfig> results = new HashMap<String, ResultConfig>();
	private PackageConfig packageConfig;
	private String interceptorStackName;

	public PackageConfig getPackageConfig() {
		return packageConfig;
	}

	public void setPackageConfig(PackageConfig packageConfig) {
		this.packageConfig = packageConfig;
	}

	/**
	 * Looks in this action's own results first, then in the package's global results. For example,
	 * "success" missing here but defined globally is found there, and if neither map has the key
	 * the assertion reports it.
	 */
	public ResultConfig getResult(String key) {
		ResultConfig result = results.get(key);
		if (result == null) {
			result = this.packageConfig.getGlobalResult(key);
		}
		AssertUtils.notNull(result, "Can not find result:" + key);
		return result;
	}

	public void addResult(ResultConfig resultConfig) {
		results.put(resultConfig.getName(), resultConfig);
	}

	public Map<String, ResultConfig> getResults() {
		return results;
	}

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

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getInterceptorStackName() {
		return StringUtils.isEmpty(interceptorStackName,
				getPackageConfig().getDefaultInterceptorStack());
	}

	public void setInterceptorStackName(String interceptorStackName) {
		this.interceptorStackName = interceptorStackName;
	}

}
