/*
 * Writes the action's result map to the response as one JSON object, adds hasError and errorMsg
 * when the context holds error messages, and formats Date values as yyyy-MM-dd.
 */
package com.altedex.mvc.result.supports;

import com.altedex.mvc.config.bean.ResultConfig;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.result.Result;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

public class AjaxResult implements Result {

	@SuppressWarnings("all")
	@Override
	public void execute(ResultConfig resultConfig) {
		ActionContext actionContext = ActionContext.getActionContext();
		HttpServletResponse response = actionContext.getResponse();
		response.setHeader("charset", "utf-8");  
		response.setContentType("application/x-json; charset=UTF-8");
		// The entries are copied into a new map so the flags added below do not change the
		// context's result map. A result key named hasError or errorMsg is overwritten when there
		// are errors.
		Map map = new HashMap();
		for(Map.Entry entry : actionContext.getResult().entrySet()) {
			map.put(entry.getKey(), entry.getValue());
		}
		if(actionContext.getErrorMessages().size() > 0) {
			map.put("hasError", true);
			map.put("errorMsg", actionContext.getErrorMessages());
		}
		try {
			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class,
					new DateJsonValueProcessor("yyyy-MM-dd")); 
			response.getWriter().print(JSONObject.fromObject(map, jsonConfig));
			// Closing the writer ends the response body, so nothing more can be written after this
			// result.
			response.getWriter().close();
		} catch (IOException e) {
			// A write failure is only printed, and the caller is not told of it.
			e.printStackTrace();
		}
	}

}
