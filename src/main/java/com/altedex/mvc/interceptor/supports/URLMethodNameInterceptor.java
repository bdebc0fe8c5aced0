/*
 * Reads the method to call from an action path shaped like "name!method.ext", sets it on the
 * invocation, then continues; other paths keep the current method name.
 */
package com.altedex.mvc.interceptor.supports;

import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.proxy.ActionInvocation;

public class URLMethodNameInterceptor implements Interceptor {
	
	@Override
	public String invoke(ActionInvocation invocation) {
		String actionPath = ActionContext.getActionContext().getAcionPath();
		// 路径形如 xxx!method.ext 时取出 method 作为要调用的方法名
		if (actionPath.indexOf("!") > 0) {
			// "/user!save.do" gives "save", and "/user!save" without a dot gives "save" up to the
			// end; only a dot after the "!" ends the name.
			int end = actionPath.indexOf(".", actionPath.indexOf("!"));
			invocation.setMethodName(actionPath.substring(actionPath.indexOf("!") + 1, end > 0 ? end : actionPath.length()));
		}
		return invocation.invoke();
	}
	
}
