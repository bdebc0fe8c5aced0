/*
 * Runs the rest of the invocation and turns any Throwable, including Errors, into a result name
 * instead of letting it escape. It logs the failure, stores a message in the current
 * ActionContext, and answers "ajax" when the action path ends in ".ajax", otherwise "error".
 */
package com.altedex.mvc.interceptor.supports;

import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.proxy.ActionInvocation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 处理异常，以支持在页面获取异常信息，以及重定向到特定页面
 *
 */
public class ExceptionInterceptor implements Interceptor {
	
	private Log log = LogFactory.getLog(ExceptionInterceptor.class);
	
	@Override
	public String invoke(ActionInvocation invocation) {
		try {
			return invocation.invoke();
		} catch (Throwable e) {
			log.error("Exception happened during action invocation : " + e.getMessage());
			e.printStackTrace();
			ActionContext actionContext = ActionContext.getActionContext();
			// Only one level of cause is unwrapped, so the stored message comes from the direct
			// cause, or from the throwable itself when it has no cause.
			Throwable ex = e.getCause()==null ? e : e.getCause();
			actionContext.setErrorMessage(ex.getMessage());
			if (actionContext.getAcionPath().endsWith(".ajax")) {
				return "ajax";//如果是ajax请求，则跳到ajax
			} else {
				return "error";//否则跳到错误信息页面
			}
		}
	}

}
