/*
 * Checks that ActionDispatcher answers hasAction and serviceAction from its Configuration and
 * ObjectFactory. setUp swaps in a Configuration that knows only the path "action". It also swaps
 * in a factory whose proxies just set the executed flag, so a run of serviceAction shows up
 * through that flag and no real action runs.
 */
package com.altedex.mvc.test.dispacher;

import com.altedex.mvc.config.Configuration;
import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.dispacher.ActionDispatcher;
import com.altedex.mvc.proxy.ActionProxy;
import com.altedex.mvc.proxy.ObjectFactory;
import com.altedex.mvc.proxy.supports.DefaultObjectFactory;

import junit.framework.TestCase;

public class ActionDispatcherTest extends TestCase {
	ActionDispatcher actionDispatcher;
	ActionConfig actionConfig;
	ActionProxy actionProxy;
	ObjectFactory objectFactory;
	Configuration configuration;
	/**
	 * Set by the stub proxy's execute. JUnit 3 makes a new instance for each test method, so the
	 * flag starts false in every test.
	 */
	boolean executed = false;
	@Override
	protected void setUp() throws Exception {
		actionConfig = new ActionConfig();
		objectFactory = new DefaultObjectFactory(){

			@Override
			public ActionProxy builtActionProxy(final ActionConfig config) {
				return new ActionProxy(config,objectFactory){
					@Override
					public void execute(){
						executed = true;
					}
				};
			}
			@Override
			public Object builtActionObjcet(String className) {
				return null;
			}
			
		};
		configuration = new Configuration(){
			@Override
			public ActionConfig getActionConfig(String actionPath) {
				// Returns null for every other path, null included, since "action".equals(null) is
				// false. testHasAction and testServiceActionException rely on that null to see a
				// missing action.
				return "action".equals(actionPath)? actionConfig:null;
			}
		};
		actionProxy = new ActionProxy(actionConfig, objectFactory);
		actionDispatcher = new ActionDispatcher(configuration, objectFactory);
		ActionContext.setActionContext(new ActionContext(null,null,null));
	}

	public void testHasAction(){
		assertEquals(true,actionDispatcher.hasAction("action"));
		assertEquals(false,actionDispatcher.hasAction("actiona"));
		assertEquals(false,actionDispatcher.hasAction(null));
	}
	
	public void testServiceAction() throws Exception{
		actionDispatcher.serviceAction("action");
		assertTrue(executed);
	}
	
	public void testServiceActionException() throws Exception{
		boolean thrown = false;
		try {
			actionDispatcher.serviceAction("actiona");
		} catch (Throwable e) {
			// The message text is compared exactly, so any change to the dispatcher's wording
			// makes this test fail.
			assertEquals(e.getMessage(),"cannot find the configuration of the action path:actiona");
			thrown = true;
		}
		assertTrue(thrown);
	}
}
