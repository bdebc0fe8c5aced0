/*
 * Checks that ExceptionInterceptor turns an exception thrown by the rest of the chain into the
 * result "error". It also checks that the exception's message is recorded in the current
 * ActionContext's error messages.
 */
package com.altedex.mvc.test.interceptor;

import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.supports.ExceptionInterceptor;
import com.altedex.mvc.proxy.ActionInvocation;

import junit.framework.TestCase;

public class ExceptionInterceptorTest extends TestCase {
	ActionContext context;
	ActionInvocation invocation;
	ExceptionInterceptor exceptionInterceptor ;
	@Override
	protected void setUp() throws Exception {
		context = new ActionContext(null,null,null);
		context.setAcionPath("");
		ActionContext.setActionContext(context);
		// Both constructor arguments can be null because the overridden invoke throws at once and
		// never touches the invocation's state.
		invocation = new ActionInvocation(null,null){
			@Override
			public String invoke(){
				throw new RuntimeException("123123");
			}
		};
		exceptionInterceptor = new ExceptionInterceptor();
		
	}
	public void test(){
		 assertEquals(exceptionInterceptor.invoke(invocation), "error");
		 assertEquals("123123",context.getErrorMessages().get(0));
	}
}
