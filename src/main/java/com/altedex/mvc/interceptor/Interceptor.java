/*
 * Contract for one step wrapped around an action call; it returns the name of the result to show.
 */
package com.altedex.mvc.interceptor;

import com.altedex.mvc.proxy.ActionInvocation;

public interface Interceptor{
	
	public String invoke(ActionInvocation invocation);
}
