package com.altedex.mvc.interceptor;

import com.altedex.mvc.proxy.ActionInvocation;

public abstract interface Interceptor{
	
	public abstract String invoke(ActionInvocation invocation);
}
