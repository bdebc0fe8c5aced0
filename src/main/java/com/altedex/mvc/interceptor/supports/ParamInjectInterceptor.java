/*
 * Before the action runs, fills the action object from request parameters through every public
 * one-argument method whose name starts with "set". An exact parameter name passes its string
 * value; otherwise parameters prefixed with the property name and a dot build a new instance of
 * the setter's parameter type.
 */
package com.altedex.mvc.interceptor.supports;

import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.proxy.ActionInvocation;
import com.altedex.mvc.utils.BeanUtils;
import com.altedex.mvc.utils.ReflectionUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过action对象的setter方法注入请求参数
 *
 */
@Deprecated
public class ParamInjectInterceptor implements Interceptor {
	
	@Override
	public String invoke(ActionInvocation invocation) {
		Object actionObject = invocation.getActionObject();
		Map<String, String> params = ActionContext.getActionContext().getParams();
		Method[] methods = actionObject.getClass().getMethods();
		for (Method method : methods) {
			if (isSetter(method)) {
				String beanName = getBeanName(method);
				// Each setter is tried on its own, so one request can fill several properties.
				Object bean = getBean(beanName, method.getParameterTypes()[0], params);
				if (bean != null) {
					BeanUtils.setProperty(actionObject, beanName, bean);
				}
			}
		}
		return invocation.invoke();
	}
	
	private Object getBean(String beanName, Class<?> beanType, Map<String, String> params) {
		if (params.containsKey(beanName)) {
			// The raw string is handed over whatever the setter's parameter type is.
			return params.get(beanName);
		} else {
			Map<String, String> beanParams = new HashMap<String, String>();
			for (String key : params.keySet()) {
				if (key.startsWith(beanName + '.')) {
					// For property "user", "user.address.city" becomes "address.city", since only
					// the text up to the first dot is removed.
					beanParams.put(key.substring(key.indexOf(".") + 1), params.get(key));
				}
			}
			// a setter that no parameter names is left alone
			if (beanParams.isEmpty()) {
				return null;
			}
			Object instance = ReflectionUtils.newInstance(beanType);
			BeanUtils.populate(instance, beanParams);
			return instance;
		}
		
	}
	
	/**
	 * "setUser" gives "User" and then "user"; replaceFirst changes only the first occurrence of
	 * the first character.
	 */
	private String getBeanName(Method method) {
		String beanName = method.getName().substring(3);
		return beanName.replaceFirst(beanName.substring(0, 1), beanName.substring(0, 1).toLowerCase());
	}
	
	private boolean isSetter(Method method) {
		return method.getName().startsWith("set") && method.getParameterTypes().length == 1;
	}
	
}
