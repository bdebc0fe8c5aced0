package com.altedex.mvc.utils;

import javax.servlet.http.HttpServletRequest;

public abstract class ServletUtils
{
	/**
	 * url路径中参数之前的部分
	 * @param req 当前请求
	 * @return servlet路径
	 */
	public static String getServletPath(HttpServletRequest req)
	{
		String servletPath = req.getServletPath();
		if(null != servletPath && !"".equals(servletPath))
			return servletPath;
		String requestUri = req.getRequestURI();
		// The path starts after the context path.
		int startIndex = req.getContextPath().equals("") ? 0 : req.getContextPath().length();
		// The path ends where the last occurrence of the path info ends. For example, URI
		// "/app/users/5" with context "/app" and path info "/users/5" gives start 4, end 12,
		// result "/users/5".
		int endIndex = req.getPathInfo() == null ? requestUri.length() : requestUri.lastIndexOf(req.getPathInfo()) + req.getPathInfo().length();
		// if the startIndex is after the endIndex, there is no mapping
		// so we return empty string
		if(startIndex > endIndex){ endIndex = startIndex; }
		return requestUri.substring(startIndex, endIndex);
	}
}
