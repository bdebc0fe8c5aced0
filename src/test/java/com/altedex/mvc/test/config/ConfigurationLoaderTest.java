/*
 * Checks that ConfigurationLoader parses the test XML resource into a Configuration with the
 * expected includes, params, single package, result types, global results, interceptors, stacks
 * and action. setUp loads the file again before every test method, so no test depends on another's
 * state. The expected strings match the contents of test.xml, so a change to that file needs
 * matching changes here.
 */
package com.altedex.mvc.test.config;

import com.altedex.mvc.config.Configuration;
import com.altedex.mvc.config.ConfigurationLoader;
import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.PackageConfig;

import junit.framework.TestCase;

public class ConfigurationLoaderTest extends TestCase {

	ConfigurationLoader configurationLoader;
	Configuration configuration;

	@Override
	protected void setUp() throws Exception {
		// The path is a classpath resource path separated by slashes, not a file system path.
		configurationLoader = new ConfigurationLoader(
				"com/altedex/mvc/test/config/test.xml");
		configuration = configurationLoader.load();
	}

	public void testInclude() {
		// Only the recorded path of the include is checked, not what the included file defines.
		assertEquals(1, configuration.getIncludes().size());
		assertEquals("com/altedex/mvc/test/config/include-1.xml", configuration
				.getIncludes().get(0));
	}

	public void testParam() {
		// Params come back as strings, so the test compares against "1", not the integer 1.
		assertEquals("1", configuration.getParam("param-1"));
		assertEquals("2", configuration.getParam("param-2"));
	}

	public void testPackageConfig() {
		assertEquals(1, configuration.getPackages().size());
		PackageConfig packageConfig = configuration.getPackages().get(0);
		// This compares get(0) with a second get(0), so it only shows that repeated calls return
		// equal objects.
		assertEquals(packageConfig, configuration.getPackages().get(0));
		assertEquals("toft-default", packageConfig.getName());
		assertEquals("default", packageConfig.getNamespace());
	}

	public void testResultConfig() {
		PackageConfig packageConfig = configuration.getPackages().get(0);
		// Result types are looked up by name, and each one maps to its class name.
		assertNotNull(packageConfig.getResultTypeConfig("result-type-1"));
		assertEquals("result-type-class-1", packageConfig.getResultTypeConfig(
				"result-type-1").getClassName());
		assertNotNull(packageConfig.getResultTypeConfig("result-type-2"));
		assertEquals("result-type-class-2", packageConfig.getResultTypeConfig(
				"result-type-2").getClassName());

		// The name is checked for the first global result and the value for the second. The test
		// file gives global-result-2 a value equal to its name.
		assertNotNull(packageConfig.getGlobalResult("global-result-1"));
		assertNotNull(packageConfig.getGlobalResult("global-result-2"));
		assertEquals("global-result-1", packageConfig
				.getGlobalResult("global-result-1").getName());
		assertEquals("global-result-2", packageConfig
				.getGlobalResult("global-result-2").getValue());
	}

	public void testInterceptor() {
		PackageConfig packageConfig = configuration.getPackages().get(0);
		assertNotNull(packageConfig.getInterceptorConfig("interceptor-1"));
		assertEquals("interceptor-class-1", packageConfig
				.getInterceptorConfig("interceptor-1").getClassName());
		assertNotNull(packageConfig.getInterceptorConfig("interceptor-2"));
		assertEquals("interceptor-class-2", packageConfig
				.getInterceptorConfig("interceptor-2").getClassName());
	}

	public void testInterceptorStack() {
		PackageConfig packageConfig = configuration.getPackages().get(0);
		assertNotNull(packageConfig.getInterceptorStack("interceptor-stack"));
		assertEquals("interceptor-stack", packageConfig.getInterceptorStack(
				"interceptor-stack").getName());
		// Interceptor names in a stack keep their declared order, checked at index 0 and then
		// index 1.
		assertEquals("interceptor-1", packageConfig.getInterceptorStack(
				"interceptor-stack").getInterceptor().get(0));
		assertEquals("interceptor-2", packageConfig.getInterceptorStack(
				"interceptor-stack").getInterceptor().get(1));

		// The package's default stack is stored by name as a plain string.
		assertEquals("interceptor-stack", packageConfig
				.getDefaultInterceptorStack());
	}

	public void testActionConfig() {
		PackageConfig packageConfig = configuration.getPackages().get(0);
		ActionConfig actionConfig = packageConfig.getActonConfig("action");
		assertNotNull(actionConfig);
		assertEquals("action-class", actionConfig.getClassName());
		assertEquals("interceptor-stack", actionConfig
				.getInterceptorStackName());
		assertEquals("action-method", actionConfig.getMethodName());

		assertNotNull(actionConfig.getResult("success"));
		// The result's type is kept as the name "ajax", not as a class name.
		assertEquals("ajax", actionConfig.getResult("success").getType());
	}

	public void testLoad() {
		// Only checks that load() returned a Configuration. The other tests check the details.
		assertNotNull(configuration);
	}
}
