/*
 * Builds the objects that serve one action request by reflection from class names in the
 * configuration: a new action object for each proxy, interceptors cached by class name, and
 * results cached by result-type name. builtActionProxy is the entry point. It creates the proxy
 * and then gives it an invocation that holds the action object, an iterator over the interceptors
 * of the action's stack in their declared order, and the method name. Every proxy this factory
 * builds shares the two caches, so a cached interceptor or result is reused across requests.
 */
package com.altedex.mvc.proxy.supports;

import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.InterceptorConfig;
import com.altedex.mvc.config.bean.InterceptorStackConfig;
import com.altedex.mvc.config.bean.ResultTypeConfig;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.proxy.ActionInvocation;
import com.altedex.mvc.proxy.ActionProxy;
import com.altedex.mvc.proxy.ObjectFactory;
import com.altedex.mvc.result.Result;
import com.altedex.mvc.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultObjectFactory implements ObjectFactory {

	/**
	 * Keyed by interceptor class name, so every stack and action that names the same class gets
	 * one shared instance.
	 */
	private Map<String, Interceptor> interceptors = Collections
			.synchronizedMap(new HashMap<String, Interceptor>());
	/**
	 * Keyed by result-type name, not class name, so two type names with the same class get
	 * separate instances.
	 */
	private Map<String, Result> results = Collections
			.synchronizedMap(new HashMap<String, Result>());

	@Override
	public Object builtActionObjcet(String actionClass) {
		// There is no cache here, so each call creates a new action object and no action state
		// carries over between proxies.
		return ReflectionUtils.newInstance(actionClass);
	}

	@Override
	public Interceptor builtInterceptor(InterceptorConfig interceptorConfig) {
		String interceptorClass = interceptorConfig.getClassName();
		// A hit returns the stored instance, so any fields an interceptor keeps are seen by every
		// request that uses it.
		if (interceptors.containsKey(interceptorClass)) {
			return interceptors.get(interceptorClass);
		}
		Interceptor interceptor = (Interceptor) ReflectionUtils
				.newInstance(interceptorClass);
		interceptors.put(interceptorClass, interceptor);
		return interceptor;
	}

	@Override
	public Result builtResult(ResultTypeConfig resultTypeConfig) {
		String resultClass = resultTypeConfig.getClassName();
		// The lookup uses the type name, while the instance is created from the class name read
		// above.
		if (results.containsKey(resultTypeConfig.getName())) {
			return results.get(resultTypeConfig.getName());
		}
		Result result = (Result) ReflectionUtils.newInstance(resultClass);
		results.put(resultTypeConfig.getName(), result);
		return result;
	}

	@Override
	public ActionProxy builtActionProxy(ActionConfig actionConfig) {
		// The proxy is created first and then given its invocation. The factory passes itself so
		// the proxy can reach it.
		ActionProxy actionProxy = new ActionProxy(actionConfig, this);
		actionProxy.setActionInvocation(builtActionInvocation(actionConfig));
		return actionProxy;
	}

	private ActionInvocation builtActionInvocation(ActionConfig actionConfig) {
		Object actionObject = builtActionObjcet(actionConfig.getClassName());
		// The interceptor list is handed over as an iterator, so the invocation walks it forward
		// only once.
		ActionInvocation actionInvocation = new ActionInvocation(actionObject,
				builtInterceptors(actionConfig).iterator());
		actionInvocation.setMethodName(actionConfig.getMethodName());
		return actionInvocation;
	}

	private List<Interceptor> builtInterceptors(ActionConfig actionConfig) {
		List<Interceptor> interceptors = new ArrayList<Interceptor>();
		// If the package has no stack with the action's stack name, the list stays empty and the
		// action runs with no interceptors.
		InterceptorStackConfig interceptorStackConfig = actionConfig
				.getPackageConfig().getInterceptorStack(
						actionConfig.getInterceptorStackName());
		if (interceptorStackConfig != null) {
			// Interceptors are added in the stack's order. For example, a stack of "interceptor-1"
			// then "interceptor-2" yields their instances in that order.
			for(String interceptorName: interceptorStackConfig.getInterceptor()) {
				interceptors.add(builtInterceptor(actionConfig.getPackageConfig()
						.getInterceptorConfig(interceptorName)));
			}
		}
		return interceptors;
	}

}
