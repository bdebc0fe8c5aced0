/*
 * Drives one action call through its interceptor chain. Each invoke takes the next interceptor
 * from the shared iterator and hands it this object, and the interceptor continues the chain by
 * calling invoke again. Once the iterator is exhausted, invoke calls the action method by name
 * with the collected arguments and records the result code.
 */
package com.altedex.mvc.proxy;

import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Action调用
 * 
 * 
 */
public class ActionInvocation {

	/**
	 * action对象
	 */
	private Object actionObject;

	/**
	 * 调用的方法名称
	 */
	private String methodName = "execute";

	/**
	 * 拦截器链
	 */
	private Iterator<Interceptor> interceptors;

	/**
	 * 调用的结果
	 */
	private String resultCode;
	
	/**
	 * 调用触发时，传入的参数
	 */
	private List<Object> arguments;

	public String getResultCode() {
		return resultCode;
	}

	public ActionInvocation(Object obj,
			Iterator<Interceptor> interceptors) {
		this.actionObject = obj;
		this.interceptors = interceptors;
		arguments = new ArrayList<Object>();
	}

	public Iterator<Interceptor> getInterceptors() {
		return interceptors;
	}

	public String invoke() {
		// Because the iterator is consumed, an invoke after the chain has ended calls the action
		// method again rather than restarting the interceptors.
		if (interceptors.hasNext()) {
			Interceptor interceptor = interceptors
					.next();
			resultCode = interceptor.invoke(this);
		} else {
			resultCode = (String) ReflectionUtils.invokeMethodByName(
					actionObject, methodName, arguments.toArray());			
		}
		return resultCode;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Object getActionObject() {
		return actionObject;
	}
	
	public List<Object> getArguments() {
		return arguments;
	}
	
	public void addArgument(Object obj){
		arguments.add(obj);
	}

}
