/*
 * Servlet filter that routes requests to actions. init builds the ActionDispatcher once through
 * ConfigurationLoader, which also loads and publishes the configuration. doFilter takes the
 * request's servlet path: for a known action it installs an ActionContext holding the request, the
 * response, a parameter map and the path, then dispatches; any other path goes on down the chain.
 * The context is cleared in every case after the request, whether or not dispatch succeeded.
 */
package com.altedex.mvc;

import com.altedex.mvc.config.ConfigurationLoader;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.dispacher.ActionDispatcher;
import com.altedex.mvc.init.InitContext;
import com.altedex.mvc.utils.ServletUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ToftFilter implements Filter {
	Log log = LogFactory.getLog(ToftFilter.class);
	private ActionDispatcher actionDispatcher;

	public void init(FilterConfig filterConfig) throws ServletException {
		InitContext initContext = new InitContext();
		initContext.setConfig(filterConfig);
		ConfigurationLoader configurationLoader = new ConfigurationLoader(
				initContext);
		actionDispatcher = configurationLoader.generateActionDispatcher();
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		try {
			// The casts to HttpServletRequest mean a non-HTTP request fails with
			// ClassCastException, which the catch below wraps in a ServletException.
			String path = ServletUtils.getServletPath((HttpServletRequest) request);
			if (actionDispatcher.hasAction(path)) {
				this.initActionContext(request, response, path);
				actionDispatcher.serviceAction(path);
			} else {
				// not an action: let the rest of the chain handle the request
				chain.doFilter(request, response);
			}

		} catch (Exception e) {
			// the container answers the failure
			throw new ServletException(e);
		} finally {
			// Clearing in finally also covers failed dispatches and plain chain requests, so a
			// later ActionContext.getActionContext() call does not return this request's context.
			this.cleanUpActionContext();
		}
	}

	private void cleanUpActionContext() {
		ActionContext.setActionContext(null);
	}

	private void initActionContext(ServletRequest request,
			ServletResponse response, String path) {
		// Only the first value of a repeated parameter is kept, because getParameter returns the
		// first one: for ?id=1&id=2 the map holds id=1.
		Enumeration enu = request.getParameterNames();
		Map params = new HashMap();
		while (enu.hasMoreElements()) {
			String key = (String) enu.nextElement();
			params.put(key, request.getParameter(key));
		}
		ActionContext actionContext = new ActionContext(
				(HttpServletRequest) request, (HttpServletResponse) response,
				params);
		actionContext.setAcionPath(path);
		ActionContext.setActionContext(actionContext);
	}

}
