/*
 * Checks that DefaultObjectFactory builds actions, interceptors, results and action proxies by
 * class name from the config beans. setUp wires a small graph: an interceptor config named
 * "AInterceptor", and a stack "default" that lists that name. It adds a package that holds both
 * and names "default" as its default stack, plus an action config pointing at that package. The
 * proxy test expects the factory to resolve the package's default stack down to an AInterceptor
 * instance at the head of the invocation's chain.
 */
package com.altedex.mvc.test.proxy;

import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.InterceptorConfig;
import com.altedex.mvc.config.bean.InterceptorStackConfig;
import com.altedex.mvc.config.bean.PackageConfig;
import com.altedex.mvc.config.bean.ResultConfig;
import com.altedex.mvc.config.bean.ResultTypeConfig;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.proxy.ActionInvocation;
import com.altedex.mvc.proxy.ActionProxy;
import com.altedex.mvc.proxy.ObjectFactory;
import com.altedex.mvc.proxy.supports.DefaultObjectFactory;
import com.altedex.mvc.result.Result;

import junit.framework.TestCase;

public class DefaultObjectFactoryTest extends TestCase {
	ObjectFactory objectFactory;
	ActionConfig actionConfig ;
	InterceptorConfig interceptorConfig;
	PackageConfig packageConfig;
	InterceptorStackConfig interceptorStackConfig;
	ResultTypeConfig resultTypeConfig;
	
	@Override
	protected void setUp() throws Exception {
		objectFactory = new DefaultObjectFactory();
		interceptorConfig = new InterceptorConfig();
		interceptorConfig.setName("AInterceptor");
		interceptorConfig.setClassName(AInterceptor.class.getName());
		
		resultTypeConfig = new ResultTypeConfig();
		resultTypeConfig.setName("AResult");
		resultTypeConfig.setClassName(AResult.class.getName());
		
		interceptorStackConfig = new InterceptorStackConfig();
		interceptorStackConfig.setName("default");
		interceptorStackConfig.addInterceptor(interceptorConfig.getName());
		
		packageConfig = new PackageConfig();
		packageConfig.addInterceptorConfig(interceptorConfig);
		// The default stack is set by name before the stack itself is added. The proxy test relies
		// on that name matching interceptorStackConfig by the time the proxy is built.
		packageConfig.setDefaultInterceptorStack(interceptorStackConfig.getName());
		packageConfig.addInterceptorStack(interceptorStackConfig);
		
		actionConfig = new ActionConfig();
		actionConfig.setClassName(Action.class.getName());
		actionConfig.setPackageConfig(packageConfig);
	}

	public void testBuiltActionObject(){
		Object action = objectFactory.builtActionObjcet(actionConfig.getClassName());
		assertNotNull(action);
		assertEquals(action.getClass(),Action.class);
	}

	public void testBuiltInterceptor(){
		Interceptor interceptor = objectFactory.builtInterceptor(interceptorConfig);
		assertNotNull(interceptor);
		assertEquals(interceptor.getClass(), AInterceptor.class);
		// A second call with the same config must return the identical instance, so the factory
		// has to reuse interceptors it has already built.
		assertSame(interceptor,  objectFactory.builtInterceptor(interceptorConfig));
	}

	public void testBuiltResultConfig(){
		Result result = objectFactory.builtResult(resultTypeConfig);
		assertNotNull(result);
		assertEquals(result.getClass(), AResult.class);
		// Results are reused the same way: the same config must yield the same instance.
		assertSame(result,  objectFactory.builtResult(resultTypeConfig));
	}

	public void testBuiltActionProxy(){
		ActionProxy proxy = objectFactory.builtActionProxy(actionConfig);
		assertNotNull(proxy.getActionInvocation());
		assertNotNull( proxy.getActionInvocation().getInterceptors());
		assertTrue( proxy.getActionInvocation().getInterceptors().hasNext());
		assertEquals( proxy.getActionInvocation().getInterceptors().next().getClass(), AInterceptor.class);
		assertNotNull(proxy);
	}
	
	/**
	 * These are public static nested classes with implicit no-arg constructors. That lets the
	 * factory instantiate them from binary names such as DefaultObjectFactoryTest$AInterceptor.
	 */
	public static class AInterceptor implements Interceptor{
		public String invoke(ActionInvocation invocation) {
			return "";
		}
	}

	
	public static class AResult implements Result{
		public void execute(ResultConfig resultConfig) {}
	}
	
	public static class Action{
		
	}
}
