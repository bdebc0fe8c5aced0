/*
 * Checks that ParamInjectInterceptor copies values from the ActionContext map onto the action's
 * properties, following dotted keys into nested beans and converting strings to the setter types.
 * setUp runs the interceptor once over MockAction with an empty interceptor chain, and testInvoke
 * only inspects the resulting action state.
 */
package com.altedex.mvc.test.interceptor;

import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.interceptor.supports.ParamInjectInterceptor;
import com.altedex.mvc.proxy.ActionInvocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class ParamInjectInterceptorTest extends TestCase {
	protected MockAction action;
	protected MockUser user;
	protected ParamInjectInterceptor interceptor;
	public ParamInjectInterceptorTest(){
		action = new MockAction();
		interceptor =new ParamInjectInterceptor();
	}
	
	@Override
	protected void setUp() throws Exception {
		Map<String,Object> contextMap = new HashMap<String,Object>();
		// Dotted keys address a nested property. The action's user starts null, so the assertions
		// require the interceptor to create a MockUser before it calls setName.
		contextMap.put("user.name","username");
		// The string "23" must become the int 23, and "true" must become the boolean true, for the
		// assertions below to pass.
		contextMap.put("user.age","23");
		contextMap.put("user.admin","true");
		contextMap.put("memo","blabla");
		ActionContext.setActionContext(new ActionContext(null,null,contextMap));
		// The empty interceptor iterator means no other interceptor follows this one in the chain.
		ActionInvocation invocation = new ActionInvocation(action,new ArrayList<Interceptor>().iterator());
		interceptor.invoke(invocation);
	}
	
	public void testInvoke(){
		assertTrue(action.getUser().isAdmin());
		assertEquals(action.getUser().getName(),"username");
		assertEquals(action.getUser().getAge(),23);
		assertEquals(action.getMemo(),"blabla");
	}
	
	public static class MockAction{
		private MockUser user;
		private String memo;
		public MockUser getUser() {
			return user;
		}
		public void setUser(MockUser user) {
			this.user = user;
		}
		public String getMemo() {
			return memo;
		}
		public void setMemo(String memo) {
			this.memo = memo;
		}
		
		public String execute(){
			return "";
		}
	}
	
	public static class MockUser{
		private String name;
		private int age;
		private boolean admin;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getAge() {
			return age;
		}
		public void setAge(int age) {
			this.age = age;
		}
		public boolean isAdmin() {
			return admin;
		}
		public void setAdmin(boolean admin) {
			this.admin = admin;
		}
	}

}
