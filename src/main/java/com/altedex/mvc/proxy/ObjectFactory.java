/*
 * Creates the framework's runtime pieces from configuration: action objects by name, interceptors,
 * results and ActionProxy instances; ActionProxy uses builtResult to render each result code.
 */
package com.altedex.mvc.proxy;

import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.InterceptorConfig;
import com.altedex.mvc.config.bean.ResultTypeConfig;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.result.Result;

public interface ObjectFactory {

	Object builtActionObjcet(String name);

	Interceptor builtInterceptor(InterceptorConfig interceptorConfig);

	Result builtResult(ResultTypeConfig resultTypeConfig);

	ActionProxy builtActionProxy(ActionConfig actionConfig);
}
