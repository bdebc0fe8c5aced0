/*
 * Builds a Configuration by hand with one package that holds one action, then checks
 * path-to-action lookup and how a package takes on interceptor stacks from a parent. setUp
 * rebuilds these objects before each test.
 */
package com.altedex.mvc.test.config;

import com.altedex.mvc.config.Configuration;
import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.InterceptorStackConfig;
import com.altedex.mvc.config.bean.PackageConfig;

import junit.framework.TestCase;

public class ConfigurationTest extends TestCase {

	Configuration configuration;
	PackageConfig packageConfig;
	ActionConfig actionConfig;

	@Override
	protected void setUp() throws Exception {
		actionConfig = new ActionConfig();
		actionConfig.setName("action");

		packageConfig = new PackageConfig();
		// The package name is left empty, and the lookup paths below use only the namespace and
		// the action name.
		packageConfig.setName("");
		packageConfig.setNamespace("namespace");
		packageConfig.addActonConfig(actionConfig);

		configuration = new Configuration();
		configuration.addPackageConfig(packageConfig);
	}

	public void testGetActionConfig() {
		ActionConfig actionConfigX = configuration
				.getActionConfig("/namespace/action.do");
		assertNotNull(actionConfigX);
		assertEquals(actionConfigX, actionConfig);

		// 再次查询同一路径
		actionConfigX = configuration
				.getActionConfig("/namespace/action.do");
		// A repeated lookup of the same path must return the same action as the first lookup.
		assertNotNull(actionConfigX);
		assertEquals(actionConfigX, actionConfig);
		
		// A bare name without the leading slash, namespace and .do suffix finds nothing.
		assertNull(configuration.getActionConfig("action"));
		actionConfigX = configuration
				.getActionConfig("/namespace/action!insert.do");
		// A "!insert" part before .do still maps to the same action, so the text after "!" does
		// not change which action is found.
		assertNotNull(actionConfigX);
		assertEquals(actionConfigX, actionConfig);

	}

	/**
	 * The default stack may be one that only the parent declares, or none at all.
	 */
	public void testExtendsPackage() {
		PackageConfig parent = new PackageConfig();
		InterceptorStackConfig stack = new InterceptorStackConfig();
		stack.setName("parentStack");
		stack.addInterceptor("method");
		parent.addInterceptorStack(stack);
		InterceptorStackConfig parentDefault = new InterceptorStackConfig();
		parentDefault.setName("stack");
		parentDefault.addInterceptor("exception");
		parent.addInterceptorStack(parentDefault);
		parent.setDefaultInterceptorStack("stack");
		// The child's default is set to a stack that only the parent declares, so it has to
		// resolve after extendsPackage.
		packageConfig.setDefaultInterceptorStack("parentStack");
		packageConfig.extendsPackage(parent);
		// After the merge, the child sees the parent's "parentStack" with its single interceptor
		// "method".
		assertEquals("[method]", packageConfig.getInterceptorStack("parentStack").getInterceptor().toString());
		// Merges two empty packages, with no stacks and no default, to show this does not throw.
		new PackageConfig().extendsPackage(new PackageConfig());
	}

}
