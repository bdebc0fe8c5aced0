/*
 * Base class for action objects. Each helper fetches the current ActionContext from the static
 * ActionContext.getActionContext() accessor and reads or writes request and session attributes,
 * request parameters, the error message and named results through it. The helpers are only usable
 * while ToftFilter has installed a context for the request being dispatched.
 */
package com.altedex.mvc;

import com.altedex.mvc.dispacher.ActionContext;

import java.util.Map;

public class ActionSupport {
	public static String SUCCESS = "success";
	public static String ERROR = "error";
	public static String AJAX = "ajax";

	public void setSessionAttribute(String name, Object value) {
		this.getContext().getRequest().getSession().setAttribute(name, value);
	}

	/**
	 * Looked up on every call rather than cached, so one action instance always sees whichever
	 * context is installed at that moment.
	 */
	private ActionContext getContext() {
		return ActionContext.getActionContext();
	}

	public Object getSessionAttribute(String name) {
		return this.getContext().getRequest().getSession().getAttribute(name);
	}

	public Object getRequestAttribute(String name) {
		return this.getContext().getRequest().getAttribute(name);
	}

	public String getParam(String paramName) {
		return this.getContext().getParam(paramName);
	}

	public Map<String, String> getParams() {
		return this.getContext().getParams();
	}

	public void setRequestAttribute(String name, Object value) {
		this.getContext().getRequest().setAttribute(name, value);
	}

	public void setErrorMessage(String message) {
		this.getContext().setErrorMessage(message);
	}

	public void setResult(String name, Object value) {
		this.getContext().setResult(name, value);
	}
}
