/*
 * Passes the request to the configured path through a RequestDispatcher, after copying the
 * action's result entries and error messages into request attributes so the target can read them.
 * It sends a 404 when no dispatcher is found. It includes when the response is already committed
 * or when this request is itself an include, and it forwards otherwise.
 */
package com.altedex.mvc.result.supports;

import com.altedex.mvc.config.bean.ResultConfig;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.result.Result;

import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @describe 负责转向路径为一个 servlet 的 result 其实现方式是通过 RequestDispatcher 转向目标
 *           servlet 并将要转向的 servlet 的内容合并到当前给用户的响应中
 * 
 */
public class ServletResult implements Result {

	@Override
	public void execute(ResultConfig resultConfig) {
		ActionContext actionContext = ActionContext.getActionContext();
		HttpServletRequest request = actionContext.getRequest();
		HttpServletResponse response = actionContext.getResponse();
		RequestDispatcher dispatcher = request.getRequestDispatcher(resultConfig
				.getValue());
		for(Map.Entry entry : actionContext.getResult().entrySet()) {
			// Result keys must be Strings, because any other key fails this cast.
			request.setAttribute((String) entry.getKey(), entry.getValue());
		}
		// This is set on every call, even when the list is empty, so the target always finds
		// errorMsg.
		request.setAttribute("errorMsg", actionContext.getErrorMessages());
		try {
			if (dispatcher == null) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND, "result '"
						+ resultConfig.getValue() + "' not found");
			} else if (response.isCommitted()
					|| request.getAttribute("javax.servlet.include.servlet_path") != null) {
				dispatcher.include(request, response);
			} else {
				dispatcher.forward(request, response);
			}
		} catch (Exception e) {
			// Any failure, including IOException or ServletException from the dispatch, is
			// rethrown unchecked with the target path.
			throw new RuntimeException("Exception when forward "
					+ resultConfig.getValue(), e);
		}
	}

}
