/*
 * Checks that ActionInvocation runs its interceptors in list order, each nested inside the
 * previous one through invocation.invoke(). Each interceptor stamps the current time under its own
 * key, sleeps 20 ms and then proceeds. The timestamps must therefore strictly increase from the
 * first interceptor to the third.
 */
package com.altedex.mvc.test.proxy;

import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.proxy.ActionInvocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class ActionInvocationTest extends TestCase {
	ActionInvocation invocation;
	Map<String,Long> context = new HashMap<String,Long>();
	@Override
	public void setUp() throws Exception {
		List<Interceptor> interceptors = new ArrayList<Interceptor>();
		interceptors.add(new Interceptor(){
			public String invoke(ActionInvocation invocation) {
				// The 20 ms sleep after each stamp puts successive timestamps in different
				// milliseconds, so the strict greater-than checks can hold.
				context.put("interceptor1", System.currentTimeMillis());
				try {
					Thread.sleep(20);
					invocation.invoke();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return "";
			}});
		interceptors.add(new Interceptor(){
			public String invoke(ActionInvocation invocation) {
				context.put("interceptor2", System.currentTimeMillis());
				try {
					Thread.sleep(20);
					invocation.invoke();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return "";
			}});
		interceptors.add(new Interceptor(){
			public String invoke(ActionInvocation invocation) {
				context.put("interceptor3", System.currentTimeMillis());
				try {
					Thread.sleep(20);
					invocation.invoke();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return "";
			}});
		invocation = new ActionInvocation(new Object(),interceptors.iterator());
		invocation.setMethodName("toString");
	}
	
	public void testInvoke() throws Exception{
		this.invocation.invoke();
		assertTrue(context.get("interceptor3")>context.get("interceptor2"));
		assertTrue(context.get("interceptor2")>context.get("interceptor1"));
	}
	
}
