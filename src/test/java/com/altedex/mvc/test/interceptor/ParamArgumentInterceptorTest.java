/*
 * Checks that ParamArgumentInterceptor fills the @Param-annotated arguments of this test's own
 * execute* methods from string values in the ActionContext. setUp stores a flat key map and mock
 * servlet objects in a fresh ActionContext and builds an ActionInvocation aimed at this object.
 * Each test names the method to run and calls invoke. The assertions sit inside the target
 * methods, so a wrong binding shows up as an assertion error thrown out through invoke rather than
 * in the test method itself.
 */
package com.altedex.mvc.test.interceptor;

import com.altedex.mvc.annotaions.Param;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.interceptor.supports.ParamArgumentInterceptor;
import com.altedex.mvc.proxy.ActionInvocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import junit.framework.TestCase;

import org.easymock.EasyMock;

public class ParamArgumentInterceptorTest extends TestCase {
	
	private ActionInvocation invocation ;
	
	/**
	 * The same key feeds different parameter types: "user" fills both a User bean and a HashMap,
	 * and "users" fills a list of beans, a list of maps and a set. The "none" Double has no key
	 * and is not checked.
	 */
	public String execute(
			@Param("account")Integer account, 
			@Param("accounts")ArrayList<Integer> accounts, 
			@Param("user")User user,
			@Param("none")Double none,
			@Param("user")HashMap<String,String> userMap,
			@Param("users")ArrayList<User> users,
			@Param("users")ArrayList<HashMap<String,String>> userMaps,
			@Param("users")HashSet<User> usersSet
		){
		// The stored string "111" has to arrive converted to Integer 111.
		assertEquals(account,new Integer(111));
		assertEquals(user.getName(),"BJ");
		assertEquals(userMap.get("name"),"BJ");
		assertEquals((int)accounts.get(0),0);
		assertEquals(accounts.get(1),new Integer(1));
		assertEquals(users.size(),2);
		assertEquals(users.get(0).getName(),"name0");
		assertEquals(userMaps.size(),2);
		assertEquals(userMaps.get(0).get("name"),"name0");
		// Size 2 needs the two users kept apart; User does not override equals or hashCode, so the
		// HashSet compares them by identity.
		assertEquals(usersSet.size(),2);
		assertEquals(users.get(1).getAge(),new Integer(1));
		
		
		return "";
	}
	/**
	 * A dotted key used as a whole name, "user.name", binds its string directly. "account" is the
	 * same "111" as in execute, here converted to Double 111.0, so the target type decides the
	 * conversion.
	 */
	public String executeSimple(
			@Param("user.name")String name,
			@Param("account")Double account
		){
		assertEquals(name,"BJ");
		assertEquals(account,new Double(111));
			
		return "";
	}
	
	public String executePOJO(
			@Param("user")User user,
			@Param User poUser
		){
		assertEquals(user.getName(),"BJ");
		assertEquals(poUser.getName(),"name2");
		assertEquals(poUser.getAge(),new Integer(10));
		System.out.println(user.getBirthday());
		return "";
	}
	
	/**
	 * No key starts with "none", yet a User is still expected, with every field left unset.
	 */
	public String executeNone(
			@Param("none")User none,
			@Param("none")Integer age
		){
		assertNull(none.getName());
		// new Integer(age) unboxes age, so this line passes only if a non-null Integer was bound
		// even though no key matches.
		assertEquals(age,new Integer(age));
		return "";
	}
	
	public String executeMap(
			@Param("user")HashMap<String,String> user
		){
		assertEquals(user.get("name"),"BJ");
		return "";
	}
	
	public String executeCollection(
			@Param("accounts")ArrayList<Integer> accounts,
			@Param("users")ArrayList<User> users,
			@Param("users")HashSet<User> usersSet
		){
		assertEquals((int)accounts.get(0),0);
		assertEquals(accounts.get(1),new Integer(1));
		assertEquals(users.size(),2);
		assertEquals(users.get(0).getName(),"name0");
		assertEquals(usersSet.size(),2);
		return "";
	}
	public String executeListMap(
			@Param("users")ArrayList<HashMap<String,String>> users
		){
		assertEquals(users.size(),2);
		assertEquals(users.get(0).get("name"),"name0");
		return "";
	}
	
	/**
	 * Primitive float and boolean without a value get their zero values.
	 */
	public String executePrimitives(
			@Param("none")float weight,
			@Param("none")boolean rush
		){
		assertEquals(weight, 0f);
		assertFalse(rush);
		return "";
	}
	
	/**
	 * A field of the bean's own type is filled only as far as the parameters reach.
	 */
	public String executeSelfReference(
			@Param("user")Node node
		){
		// Only "user.name" exists under the "user" prefix, so the name is set while parent gets
		// nothing.
		assertEquals(node.getName(), "BJ");
		assertNull(node.getParent());
		return "";
	}
	
	/**
	 * The only request and response in reach are the mocks placed in the ActionContext by setUp,
	 * so these non-null checks depend on that step.
	 */
	public String executeServlet(
			@Param HttpServletRequest request,
			@Param HttpServletResponse response
			){
			assertNotNull(request);
			assertNotNull(response);
			return "";
		}
	
	@Override
	protected void setUp() throws Exception {
		// Every value is a string. Dots reach properties and [n] reaches list slots, so
		// "users[1].age" -> "1" becomes Integer 1 on the second User.
		Map<String,Object> contextMap = new HashMap<String,Object>();
		// One entry serves two tests: Integer 111 in execute and Double 111.0 in executeSimple.
		contextMap.put("account", "111");
		contextMap.put("user.name", "BJ");
		contextMap.put("accounts[0]", "0");
		contextMap.put("accounts[1]", "1");
		contextMap.put("users[0].name", "name0");
		contextMap.put("users[1].name", "name1");
		contextMap.put("users[0].age", "0");
		contextMap.put("users[1].age", "1");
		// These unprefixed keys exist for the unnamed @Param User in executePOJO.
		contextMap.put("name", "name2");
		contextMap.put("age", "10");
		contextMap.put("user.birthday", "2010-1-1");
		
		// The mocks are never given expectations or replayed; the tests only need them to be
		// non-null.
		ActionContext.setActionContext(new ActionContext(
				EasyMock.createMock(HttpServletRequest.class),
				EasyMock.createMock(HttpServletResponse.class),
				contextMap));
		
		// An empty interceptor iterator makes the invocation go straight to the action method.
		invocation = new ActionInvocation(this,new ArrayList<Interceptor>().iterator());
	}
	
	public void testAll() throws Exception{
		new ParamArgumentInterceptor().invoke(invocation);
	}

	public void testSimple() throws Exception{
		ParamArgumentInterceptor interceptor = new ParamArgumentInterceptor();
		// The method name picks which method of this test object the invocation calls. setUp
		// builds a new invocation before each test, so a name set here does not carry over to
		// other tests.
		invocation.setMethodName("executeSimple");
		interceptor.invoke(invocation);
	}
	
	public void testNone() throws Exception{
		ParamArgumentInterceptor interceptor = new ParamArgumentInterceptor();
		invocation.setMethodName("executeNone");
		interceptor.invoke(invocation);
	}
	
	
	public void testPOJO() throws Exception{
		ParamArgumentInterceptor interceptor = new ParamArgumentInterceptor();
		invocation.setMethodName("executePOJO");
		interceptor.invoke(invocation);
	}
	
	public void testMap() throws Exception{
		ParamArgumentInterceptor interceptor = new ParamArgumentInterceptor();
		invocation.setMethodName("executeMap");
		interceptor.invoke(invocation);
	}
	
	public void testCollection() throws Exception{
		ParamArgumentInterceptor interceptor = new ParamArgumentInterceptor();
		invocation.setMethodName("executeCollection");
		interceptor.invoke(invocation);
	}
	
	public void testListMap() throws Exception{
		ParamArgumentInterceptor interceptor = new ParamArgumentInterceptor();
		invocation.setMethodName("executeListMap");
		interceptor.invoke(invocation);
	}
	
	public void testPrimitives() throws Exception{
		invocation.setMethodName("executePrimitives");
		new ParamArgumentInterceptor().invoke(invocation);
	}
	
	public void testSelfReference() throws Exception{
		invocation.setMethodName("executeSelfReference");
		new ParamArgumentInterceptor().invoke(invocation);
	}
	
	public void testServlet() throws Exception{
		ParamArgumentInterceptor interceptor = new ParamArgumentInterceptor();
		invocation.setMethodName("executeServlet");
		interceptor.invoke(invocation);
	}
	
	/**
	 * Its parent field has the bean's own type, which executeSelfReference uses to check that
	 * binding follows only the keys that exist.
	 */
	public static class Node{
		private String name;
		private Node parent;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Node getParent() {
			return parent;
		}
		public void setParent(Node parent) {
			this.parent = parent;
		}
	}
	
	/**
	 * Plain bean with setters for the interceptor to fill; age is Integer and birthday is Date, so
	 * both must be converted from strings.
	 */
	public static class User{
		private String name;
		private Integer age;
		private Date birthday;
		public Date getBirthday() {
			return birthday;
		}
		public void setBirthday(Date birthday) {
			this.birthday = birthday;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Integer getAge() {
			return age;
		}
		public void setAge(Integer age) {
			this.age = age;
		}
	}
}
