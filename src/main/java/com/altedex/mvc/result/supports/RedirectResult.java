/*
 * Sends the client a redirect to the configured path, resolved under the application's context
 * path.
 */
package com.altedex.mvc.result.supports;

import com.altedex.mvc.config.bean.ResultConfig;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.result.Result;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RedirectResult implements Result {

	@Override
	public void execute(ResultConfig resultConfig) {
		HttpServletRequest request = ActionContext.getActionContext().getRequest();
		HttpServletResponse response = ActionContext.getActionContext().getResponse();
		try {
			// The value is appended straight after the context path, so it needs a leading slash.
			// For example, context "/app" with value "/login.jsp" gives "/app/login.jsp". Request
			// attributes do not reach the redirected request.
			response.sendRedirect(request.getContextPath() + resultConfig.getValue());
		} catch (IOException e) {
			e.printStackTrace();
			// The failure is both printed and rethrown unchecked, with the target path in the
			// message.
			throw new RuntimeException("Exception when forward "
					+ resultConfig.getValue(), e);
		}
	}

}
