/*
 * Groups the JUnit 3 test cases into one suite named after this class: dispatching, the object
 * factory and proxies, configuration loading, collection utilities and interceptors. A runner
 * calls suite() to get them.
 */
package com.altedex.mvc.test;

import com.altedex.mvc.test.config.ConfigurationLoaderTest;
import com.altedex.mvc.test.config.ConfigurationTest;
import com.altedex.mvc.test.dispacher.ActionDispatcherTest;
import com.altedex.mvc.test.interceptor.ExceptionInterceptorTest;
import com.altedex.mvc.test.interceptor.ParamArgumentInterceptorTest;
import com.altedex.mvc.test.interceptor.ParamInjectInterceptorTest;
import com.altedex.mvc.test.proxy.ActionInvocationTest;
import com.altedex.mvc.test.proxy.ActionProxyTest;
import com.altedex.mvc.test.proxy.DefaultObjectFactoryTest;
import com.altedex.mvc.test.utils.CollectionUtilsTest;

import junit.framework.Test;
import junit.framework.TestSuite;

@SuppressWarnings("deprecation")
public class AllTests {

	public static Test suite() {
		// Each addTestSuite call turns every public test method of that TestCase class into a
		// test. They run in the order they are added here.
		TestSuite suite = new TestSuite(AllTests.class.getName());
		
		suite.addTestSuite(ActionDispatcherTest.class);
		suite.addTestSuite(DefaultObjectFactoryTest.class);
		suite.addTestSuite(ActionInvocationTest.class);
		suite.addTestSuite(ActionProxyTest.class);
		
		suite.addTestSuite(ConfigurationLoaderTest.class);
		suite.addTestSuite(ConfigurationTest.class);
		
		suite.addTestSuite(CollectionUtilsTest.class);
		
		suite.addTestSuite(ParamInjectInterceptorTest.class);
		suite.addTestSuite(ParamArgumentInterceptorTest.class);
		suite.addTestSuite(ExceptionInterceptorTest.class);
		
		return suite;
	}
}
