/*
 * Builds the framework configuration and the ActionDispatcher when the filter starts. A static
 * block registers Digester rules that map the toft XML onto Configuration, PackageConfig,
 * ActionConfig, result and interceptor beans. The path-only constructor plus load() parse every
 * classpath resource at a path, merge them and follow includes recursively. The InitContext
 * constructor runs that load, then the init processes listed in init.properties in numeric key
 * order, each enabled by a config param. It then resolves extends, publishes the result to
 * ConfigurationHolder, picks the object factory and may write package listings.
 * generateActionDispatcher builds the dispatcher once.
 */
package com.altedex.mvc.config;

import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.InterceptorConfig;
import com.altedex.mvc.config.bean.InterceptorStackConfig;
import com.altedex.mvc.config.bean.PackageConfig;
import com.altedex.mvc.config.bean.ResultConfig;
import com.altedex.mvc.config.bean.ResultTypeConfig;
import com.altedex.mvc.dispacher.ActionDispatcher;
import com.altedex.mvc.init.InitContext;
import com.altedex.mvc.init.InitProcess;
import com.altedex.mvc.proxy.ObjectFactory;
import com.altedex.mvc.proxy.supports.DefaultObjectFactory;
import com.altedex.mvc.utils.AssertUtils;
import com.altedex.mvc.utils.CollectionUtils;
import com.altedex.mvc.utils.ReflectionUtils;
import com.altedex.mvc.utils.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.FilterConfig;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigurationLoader {
	private Log log = LogFactory.getLog(ConfigurationLoader.class);
	private static final String CONFIG_PATH = "com/altedex/mvc/config/action.xml";
	/**
	 * Appended after each line of the package listings; it begins with a space.
	 */
	private static String RN = " \r\n";// 换行符
	private String path;

	protected final Log logger = LogFactory.getLog(getClass());
	private ActionDispatcher actionDispatcher;
	private ObjectFactory objectFactory;
	private Configuration configuration;
	/**
	 * The location to look for the mapping files. Can be present in multiple
	 * JAR files.
	 */
	public static final String DEFAULT_HANDLER_MAPPINGS_LOCATION = "com/altedex/mvc/init/support/init.properties";

	/**
	 * 初始化Action Handler的映射
	 */
	private volatile Map<String, Object> initMappings;

	/**
	 * Double-checked lazy load: the volatile field makes the finished map visible to other
	 * threads, and the lock keeps the properties from being read twice. Every init.properties
	 * found on the classpath is merged into one Properties, so a later file overrides equal keys.
	 * The result is then ordered by key.
	 */
	public Map<String, Object> getInitMappings() {
		if (this.initMappings == null) {
			synchronized (this) {
				if (this.initMappings == null) {
					try {
						Properties mappings = loadAllProperties(
								DEFAULT_HANDLER_MAPPINGS_LOCATION,
								this.getClass().getClassLoader());
						if (logger.isDebugEnabled()) {
							logger.debug("Loaded NamespaceHandler mappings: "
									+ mappings);
						}

						Map<String, Object> handlerMappings = new ConcurrentHashMap<String, Object>();
						CollectionUtils.mergePropertiesIntoMap(mappings,
								handlerMappings);
						this.initMappings = sort(handlerMappings);
					} catch (IOException ex) {
						throw new IllegalStateException(
								"Unable to load NamespaceHandler mappings from location ["
										+ DEFAULT_HANDLER_MAPPINGS_LOCATION + "]", ex);
					}
				}
			}
		}
		return this.initMappings;
	}

	/**
	 * Keys must be integer strings; any other key throws NumberFormatException. For keys "10", "2"
	 * and "5" the order becomes 2, 5, 10, where string order would put "10" first. The
	 * LinkedHashMap keeps that order for initProcesses.
	 */
	private Map<String, Object> sort(Map<String, Object> handlerMappings) {
		int[] keys = new int[handlerMappings.size()];
		Map<String, Object> sortedMap = new LinkedHashMap<String, Object>();
		int idx = 0;
		for (String key : handlerMappings.keySet()) {
			keys[idx++] = Integer.parseInt(key);
		}
		bubbleSort(keys);
		for (int i = 0; i < keys.length; i++) {
			sortedMap.put(keys[i] + "", handlerMappings.get(keys[i] + ""));
		}
		return sortedMap;
	}

	private void swap(int[] tmp, int i, int j) {
		int t = tmp[i];
		tmp[i] = tmp[j];
		tmp[j] = t;
	}

	/**
	 * Ascending, in place. After pass i the i largest values sit at the end, so each inner loop
	 * stops earlier: [3,1,2] becomes [1,2,3] after the first pass.
	 */
	public void bubbleSort(int[] tmp) {
		for (int i = 1; i < tmp.length; i++) {
			for (int j = 0; j < tmp.length - i; j++) {
				if (tmp[j] > tmp[j + 1])
					swap(tmp, j, j + 1);
			}
		}
	}

	/**
	 * Load all properties from the given classpath resource.
	 * 
	 * @param resourceName
	 *            the name of the resource to load from the classpath
	 * @param classLoader
	 *            the ClassLoader to use (may be <code>null</code> to use the
	 *            default)
	 * @throws IOException
	 *             in case of I/O failure
	 */
	public Properties loadAllProperties(String resourceName,
			ClassLoader classLoader) throws IOException {
		ClassLoader classLoaderToUse = classLoader;
		if (classLoaderToUse == null) {
			classLoaderToUse = getClass().getClassLoader();
		}
		Properties properties = new Properties();
		Enumeration urls = classLoaderToUse.getResources(resourceName);
		while (urls.hasMoreElements()) {
			URL url = (URL) urls.nextElement();
			InputStream is = null;
			try {
				URLConnection con = url.openConnection();
				// Each read goes to the resource itself instead of a cached connection's copy.
				con.setUseCaches(false);
				is = con.getInputStream();
				properties.load(is);
			} finally {
				if (is != null) {
					is.close();
				}
			}
		}
		return properties;
	}

	/**
	 * Shared by all loaders. Its rules are registered once, by the static block below, and serve
	 * every later parse, including included files.
	 */
	private static Digester digester = new Digester();

	public ConfigurationLoader(InitContext context) {
		AssertUtils.notNull(context, "context is null!");
		// Takes the filter's configPath init parameter, with CONFIG_PATH as the fallback handed to
		// StringUtils.isEmpty.
		String path = StringUtils.isEmpty(context.getConfig().getInitParameter(
				"configPath"), CONFIG_PATH);
		// The nested path-based loader parses with the same static digester.
		// The configuration must exist before the init processes read its params. Extends are
		// resolved only after they have run.
		this.configuration = new ConfigurationLoader(path).load();
		// Init Processes
		initProcesses(context, this.getInitMappings());
		configuration.init();
		// 初始化Holder类 保存 configuration
		ConfigurationHolder.setConfiguration(configuration);
		// 初始化objectFactory
		initObjectFactory();
		// Some End Configuration
		endConfiguration(context.getConfig());

	}

	/**
	 * Acts only when the showActionMap param is exactly "true". Failures are printed and
	 * swallowed, so startup carries on.
	 */
	private void endConfiguration(FilterConfig filterConfig) {
		String showActionMap = this.configuration.getParam("showActionMap");
		if ("true".equals(showActionMap)) {
			try {
				String realPath = filterConfig.getServletContext().getRealPath(
						"");
				this.doShowActionMap(realPath);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 生成各个包的映射文件
	 * 
	 * @param realPath
	 */
	private void doShowActionMap(String realPath) {
		// Writes one listing per package to <webroot>/packageini/<name>-package.ini, e.g.
		// user-package.ini for a package named "user". Each listing holds the namespace, every
		// action with its class and method, and every result's name, value and type.
		List<PackageConfig> list = this.configuration.getPackages();
		for (PackageConfig pc : list) {
			File f = new File(realPath + "/packageini/" + pc.getName()
					+ "-package.ini");
			try {
				File dir = new File(realPath + "/packageini");
				if (!dir.exists()) {
					dir.mkdir();
				}
				if (!f.exists()) {
					f.createNewFile();
				}
				// FileWriter truncates an existing file, so each start replaces the previous
				// listing.
				FileWriter out = new FileWriter(f);
				StringBuffer sb = new StringBuffer();
				sb.append("namespace:" + pc.getNamespace() + RN);
				for (String key : pc.getActonConfigs().keySet()) {
					ActionConfig ac = pc.getActonConfigs().get(key);
					sb.append(
							"actionName:" + ac.getName() + "     className:"
									+ ac.getClassName() + "     methodName:"
									+ ac.getMethodName() + RN).append(
							"results:   " + RN);
					for (String key2 : ac.getResults().keySet()) {
						ResultConfig rc = ac.getResults().get(key2);
						sb.append(
								"resultName:" + rc.getName() + "    value:"
										+ rc.getValue() + "    type:"
										+ rc.getType() + RN);
					}
					sb.append(RN);
				}
				out.write(sb.toString());
				out.close();
			} catch (Exception e) {
				System.out.println("新建文件操作出错");
				e.printStackTrace();
			}

		}
	}

	/**
	 * init process
	 */
	public void initProcesses(InitContext context, Map<String, Object> mappings) {
		try {
			String enabled = "";
			// Values come in sorted key order. Each class name gives a param key: for
			// "a.b.FooInit" the text between the last "." and the last "Init" is "Foo", so param
			// "foo" is checked. Only a value that Boolean.parseBoolean reads as true, such as
			// "true" or "TRUE", creates and runs the process; a missing param counts as false.
			for (Object initClass : mappings.values()) {
				int idxForName = initClass.toString().lastIndexOf(".") + 1;
				int idxForEnd = initClass.toString().lastIndexOf("Init");
				String keyName = initClass.toString().substring(idxForName,
						idxForEnd);
				enabled = configuration.getParam(keyName.toLowerCase());
				if (Boolean.parseBoolean(enabled)) {
					InitProcess initProcess = (InitProcess) ReflectionUtils
							.newInstance(initClass.toString());
					initProcess.init(context, configuration);
				}
			}
		} catch (Exception e) {
			// A failing process stops the start, so no later one runs on an incomplete setup.
			throw new RuntimeException("Fail on init process", e);
		}
	}

	/**
	 * This constructor only sets the path. It parses with the rules registered on the shared
	 * digester.
	 */
	public ConfigurationLoader(String path) {
		this.path = path;
	}

	static {
		// Runs once when the class loads, before any parse, so every loader, including the ones
		// for includes, uses the same rules.
		digester.setValidating(false);
		initToft(digester);
		initPackage(digester);
		initActionConfig(digester);
		initResult(digester);
		initInterceptor(digester);
	}

	/**
	 * Every resource at this path on the classpath is parsed. The first becomes the configuration
	 * and later ones are merged into it, overwriting equal keys. Each include is then loaded by a
	 * fresh loader, which follows its own includes before returning. If no resource matches,
	 * configuration stays null, the include loop throws, and the error surfaces as a
	 * RuntimeException.
	 */
	public Configuration load() {
		log.debug("Loading configuration file: " + path);
		try {
			Enumeration<URL> urls = this.getClass().getClassLoader()
					.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				log.info("load action config from : " + url);
				if (configuration == null) {
					configuration = (Configuration) digester.parse(url
							.openStream());
				} else {
					configuration.mergeConfiguration((Configuration) digester
							.parse(url.openStream()));
				}
			}
			for (String inc : configuration.getIncludes()) {
				log.info("merge included configuration file: " + inc);
				ConfigurationLoader configurationLoader = new ConfigurationLoader(
						inc);
				configuration.mergeConfiguration(configurationLoader.load());
			}
			return configuration;
		} catch (Exception e) {
			log.error("Fail load configuration " + path);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Attributes of <action> are copied onto bean properties, with "class" mapped to className and
	 * "method" to methodName. addSetNext then hands the finished bean to the enclosing
	 * PackageConfig. A result's body text becomes its value.
	 */
	private static void initActionConfig(Digester digester) {
		digester.addObjectCreate("toft/package/action", ActionConfig.class);
		digester.addSetProperties("toft/package/action");
		digester.addSetProperties("toft/package/action", "class", "className");
		digester.addSetProperties("toft/package/action", "method", "methodName");
		digester.addSetNext("toft/package/action", "addActonConfig");

		// action/result
		digester.addObjectCreate("toft/package/action/result",
				ResultConfig.class);
		digester.addSetProperties("toft/package/action/result");
		digester.addBeanPropertySetter("toft/package/action/result", "value");
		digester.addSetNext("toft/package/action/result", "addResult");
	}

	/**
	 * Each interceptor-ref's name attribute is passed to addInterceptor on the enclosing stack
	 * before the stack is added to its package.
	 */
	private static void initInterceptor(Digester digester) {
		// interceptor
		digester.addObjectCreate("toft/package/interceptors/interceptor",
				InterceptorConfig.class);
		digester.addSetProperties("toft/package/interceptors/interceptor");
		digester.addSetProperties("toft/package/interceptors/interceptor",
				"class", "className");
		digester.addSetNext("toft/package/interceptors/interceptor",
				"addInterceptorConfig");
		// interceptor-stack
		digester.addObjectCreate(
				"toft/package/interceptors/interceptor-stack",
				InterceptorStackConfig.class);
		digester.addSetProperties("toft/package/interceptors/interceptor-stack");
		digester
				.addCallMethod(
						"toft/package/interceptors/interceptor-stack/interceptor-ref",
						"addInterceptor", 1);
		digester.addCallParam(
				"toft/package/interceptors/interceptor-stack/interceptor-ref",
				0, "name");
		digester.addSetNext(
				"toft/package/interceptors/interceptor-stack",
				"addInterceptorStack");
	}

	/**
	 * Result types map "class" to className. Global results take their body text as the value and
	 * are added through addGlobalResult.
	 */
	private static void initResult(Digester digester) {
		// result-type
		digester.addObjectCreate("toft/package/result-types/result-type",
				ResultTypeConfig.class);
		digester.addSetProperties("toft/package/result-types/result-type");
		digester.addSetProperties("toft/package/result-types/result-type",
				"class", "className");
		digester.addSetNext("toft/package/result-types/result-type",
				"addResultTypeConfig");
		// global-results
		digester.addObjectCreate("toft/package/global-results/result",
				ResultConfig.class);
		digester.addSetProperties("toft/package/global-results/result");
		digester.addBeanPropertySetter("toft/package/global-results/result",
				"value");
		digester.addSetNext("toft/package/global-results/result",
				"addGlobalResult");
	}

	/**
	 * The "extends" attribute fills the extend property that Configuration.init resolves. The body
	 * text of default-interceptor-ref and default-result-type is passed to the two setters, since
	 * a call rule with zero params uses the element text.
	 */
	private static void initPackage(Digester digester) {
		digester.addObjectCreate("toft/package", PackageConfig.class);
		digester.addSetProperties("toft/package");
		digester.addSetProperties("toft/package", "extends", "extend");
		digester.addSetNext("toft/package", "addPackageConfig");
		digester.addCallMethod("toft/package/default-interceptor-ref",
				"setDefaultInterceptorStack", 0);
		digester.addCallMethod("toft/package/default-result-type",
				"setDefaultResultType", 0);
	}

	/**
	 * The root <toft> element creates the Configuration that parse returns. <include> body text
	 * goes to addInclude, and each <param>'s name and value attributes go to addParam.
	 */
	private static void initToft(Digester digester) {
		digester.addObjectCreate("toft", Configuration.class);

		digester.addCallMethod("toft/include", "addInclude", 0);

		digester.addCallMethod("toft/param", "addParam", 2);
		digester.addCallParam("toft/param", 0, "name");
		digester.addCallParam("toft/param", 1, "value");
	}

	private void initObjectFactory() {
		// The objectFactory param names a class created by reflection; when it is empty,
		// DefaultObjectFactory is used.
		String objectFactoryClass = configuration.getParam("objectFactory");
		if (StringUtils.isEmpty(objectFactoryClass)) {
			objectFactory = new DefaultObjectFactory();
		} else {
			objectFactory = (ObjectFactory) ReflectionUtils.newInstance(objectFactoryClass);
		}
	}

	public ActionDispatcher generateActionDispatcher() {
		// Built once per loader, from the configuration and factory set in the constructor; later
		// calls return the same dispatcher.
		if (actionDispatcher == null) {
			actionDispatcher = new ActionDispatcher(configuration,
					objectFactory);
		}
		return actionDispatcher;
	}
}
