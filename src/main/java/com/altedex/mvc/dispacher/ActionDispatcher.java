/*
 * Turns a request path into a running action: it finds the path's ActionConfig in the
 * Configuration, has the ObjectFactory build an ActionProxy, publishes the proxy on the
 * ActionContext and executes it.
 */
package com.altedex.mvc.dispacher;

import com.altedex.mvc.config.Configuration;
import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.proxy.ActionProxy;
import com.altedex.mvc.proxy.ObjectFactory;
import com.altedex.mvc.utils.AssertUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionDispatcher {
	private Log log = LogFactory.getLog(ActionDispatcher.class);
	private Configuration configuration;
	private ObjectFactory objectFactory;

	public ActionDispatcher(Configuration configuration,
			ObjectFactory objectFactory) {
		this.configuration = configuration;
		this.objectFactory = objectFactory;
	}

	public void serviceAction(String actionPath) throws Exception {
		log.debug("ServiceAction: " + actionPath);
		ActionConfig actionConfig = configuration.getActionConfig(actionPath);
		AssertUtils.notNull(actionConfig,
				"cannot find the configuration of the action path:" + actionPath);
		ActionProxy actionProxy = objectFactory.builtActionProxy(actionConfig);
		// The proxy is published before execute so that code run during the action can reach it
		// through ActionContext.
		ActionContext.getActionContext().setActionProxy(actionProxy);
		actionProxy.execute();
	}

	/**
	 * Lets callers test a path first, since serviceAction fails its assertion on an unknown path.
	 */
	public boolean hasAction(String actionPath) {
		return configuration.getActionConfig(actionPath)!=null;
	}

}
