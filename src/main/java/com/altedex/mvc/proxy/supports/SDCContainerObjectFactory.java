/*
 * Takes action objects from the web application's component container instead of creating them by
 * reflection. Interceptors and results still come from the parent's caches. The container is
 * looked up again from the current request's servlet context each time an action is built.
 */
package com.altedex.mvc.proxy.supports;

import com.altedex.core3.web.context.WebSdcContext;
import com.altedex.core3.web.context.support.WebSdcContextUtils;
import com.altedex.mvc.dispacher.ActionContext;

public class SDCContainerObjectFactory extends DefaultObjectFactory {
	private static WebSdcContext container = null;

	/**
	 * Reads the request from the ActionContext, so it works only while a request is being handled.
	 * It throws when the servlet context holds no container.
	 */
	private static synchronized void initContainer() {
		container = WebSdcContextUtils.getWebSdcContext(ActionContext
				.getActionContext().getRequest().getSession()
				.getServletContext());
		if (container == null) {
			throw new RuntimeException(
					"Can not find container in this application");
		}
	}

	@Override
	public Object builtActionObjcet(String actionClass) {
		initContainer();
		return container.getComponent(actionClass);
	}

	
}
