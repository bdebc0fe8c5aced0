/*
 * Groups actions under a namespace with the result types, interceptors, interceptor stacks and
 * global results they share, each kept in a map keyed by name, so a second entry with the same
 * name replaces the first. Actions registered here get a back-link to the package, which they use
 * for fallback lookups. extendsPackage copies defaults and maps from a parent package. It should
 * be called after this package's own stacks are added, because it only appends the parent's
 * default interceptors to a stack already present here.
 */
package com.altedex.mvc.config.bean;

import com.altedex.mvc.utils.CollectionUtils;
import com.altedex.mvc.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PackageConfig {
	private String name;
	private String namespace;
	private String extend;
	private String defaultInterceptorStack;
	private String defaultResultType;
	private Map<String, ActionConfig> actonConfigs = new HashMap<String, ActionConfig>();
	private Map<String, ResultTypeConfig> resultTypeConfigs = new HashMap<String, ResultTypeConfig>();
	private Map<String, InterceptorConfig> interceptorConfigs = new HashMap<String, InterceptorConfig>();
	private Map<String, InterceptorStackConfig> interceptorStacks = new HashMap<String, InterceptorStackConfig>();
	private Map<String, ResultConfig> globalResults = new HashMap<String, ResultConfig>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getDefaultInterceptorStack() {
		return defaultInterceptorStack;
	}

	public void setDefaultInterceptorStack(String defaultInterceptorStack) {
		this.defaultInterceptorStack = defaultInterceptorStack;
	}

	public String getDefaultResultType() {
		return defaultResultType;
	}

	public void setDefaultResultType(String defaultResultType) {
		this.defaultResultType = defaultResultType;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public ActionConfig getActonConfig(String actionName) {
		return actonConfigs.get(actionName);
	}

	public Map<String, ActionConfig> getActonConfigs() {
		return actonConfigs;
	}

	/**
	 * Sets the back-link that ActionConfig.getResult and getInterceptorStackName consult, and a
	 * repeated action name replaces the earlier action.
	 */
	public void addActonConfig(ActionConfig config) {
		actonConfigs.put(config.getName(), config);
		config.setPackageConfig(this);
	}

	/**
	 * An unknown key falls back to the default result type. With default "dispatcher", asking for
	 * an unregistered "json" returns the "dispatcher" entry, and the result is null if that is
	 * also absent.
	 */
	public ResultTypeConfig getResultTypeConfig(String key) {
		ResultTypeConfig result = resultTypeConfigs.get(key);
		if (result != null) {
			return result;
		}
		return resultTypeConfigs.get(getDefaultResultType());
	}

	public void addResultTypeConfig(ResultTypeConfig config) {
		resultTypeConfigs.put(config.getName(), config);
	}

	public InterceptorConfig getInterceptorConfig(String key) {
		return interceptorConfigs.get(key);
	}

	public void addInterceptorConfig(InterceptorConfig config) {
		interceptorConfigs.put(config.getName(), config);
	}

	public InterceptorStackConfig getInterceptorStack(String key) {
		return interceptorStacks.get(key);
	}

	public void addInterceptorStack(InterceptorStackConfig config) {
		interceptorStacks.put(config.getName(), config);
	}

	public ResultConfig getGlobalResult(String key) {
		return globalResults.get(key);
	}

	public void addGlobalResult(ResultConfig config) {
		globalResults.put(config.getName(), config);
	}

	/**
	 * Fills this package's unset defaults from the parent and merges each map, passing the
	 * parent's map first and this package's map second to CollectionUtils.mergeMap.
	 */
	public void extendsPackage(PackageConfig config) {
		this.defaultInterceptorStack = StringUtils.isEmpty(
				defaultInterceptorStack, config.defaultInterceptorStack);
		this.defaultResultType = StringUtils.isEmpty(defaultResultType,
				config.defaultResultType);
		this.resultTypeConfigs = CollectionUtils.mergeMap(
				config.resultTypeConfigs, resultTypeConfigs);
		this.globalResults = CollectionUtils.mergeMap(config.globalResults,
				globalResults);
		this.interceptorConfigs = CollectionUtils.mergeMap(
				config.interceptorConfigs, interceptorConfigs);
		// The parent's default interceptors are added to a default stack of the child's own.
		if (this.interceptorStacks.containsKey(defaultInterceptorStack)
				&& config.interceptorStacks.containsKey(config.getDefaultInterceptorStack())
				&& !this.defaultInterceptorStack
				.equals(config.getDefaultInterceptorStack())) {
			// This runs before the stack maps are merged, so the appended names go into this
			// package's own stack object. For example, child default "myStack" gains the entries
			// of parent default "defaultStack".
			for (String inter : config.getInterceptorStack(
					config.getDefaultInterceptorStack()).getInterceptor()) {
				this.interceptorStacks.get(defaultInterceptorStack)
						.getInterceptor().add(inter);
			}
		}
		this.interceptorStacks = CollectionUtils.mergeMap(
				config.interceptorStacks, interceptorStacks);
	}
}
