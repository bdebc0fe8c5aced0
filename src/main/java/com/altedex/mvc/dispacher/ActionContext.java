/*
 * Holds the state of one request: servlet request and response, parameters, proxy, action path,
 * error messages and result values. The static pair shares one context per thread:
 * getActionContext returns null on a thread until setActionContext has run there. Error messages
 * and results start empty for each instance and only grow.
 */
package com.altedex.mvc.dispacher;

import com.altedex.mvc.proxy.ActionProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The context of the request being serviced, bound to the current thread by ToftFilter.
 */
public class ActionContext {
	/**
	 * Each thread sees only the value it set itself.
	 */
	private static final ThreadLocal<ActionContext> actionContext = new ThreadLocal<ActionContext>();

	private HttpServletRequest request;
	private HttpServletResponse response;
	private Map<String, String> params;
	private ActionProxy actionProxy;
	private String acionPath;
	private List<String> errorMessages = new ArrayList<String>();
	private Map<String, Object> result = new HashMap<String, Object>();

	/**
	 * The cast checks no values at runtime; a value that is not a String fails only where it is
	 * read as one.
	 */
	@SuppressWarnings("unchecked")
	public ActionContext(HttpServletRequest request,
			HttpServletResponse response, Map<String, ?> params) {
		this.request = request;
		this.response = response;
		this.params = (Map<String, String>) params;
	}

	public static ActionContext getActionContext() {
		return actionContext.get();
	}

	public static void setActionContext(ActionContext context) {
		actionContext.set(context);
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	/**
	 * Null when the name is absent.
	 */
	public String getParam(String name) {
		return params.get(name);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setActionProxy(ActionProxy actionProxy) {
		this.actionProxy = actionProxy;
	}

	public String getAcionPath() {
		return acionPath;
	}

	public void setAcionPath(String acionPath) {
		this.acionPath = acionPath;
	}

	/**
	 * Adds rather than replaces, keeping order and duplicates.
	 */
	public void setErrorMessage(String message) {
		errorMessages.add(message);
	}

	/**
	 * Returns the live list, so callers see later additions.
	 */
	public List<String> getErrorMessages() {
		return errorMessages;
	}

	/**
	 * A later value under the same name replaces the earlier one.
	 */
	public void setResult(String name, Object value) {
		result.put(name, value);
	}

	public Map<String, Object> getResult() {
		return result;
	}
}
