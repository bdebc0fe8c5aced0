/*
 * Expands {key} placeholders in a log template. Each key is looked up in request attributes, then
 * request parameters, then session attributes. A dotted key reads fields of a session object, and
 * an optional (value:label,...) table relabels the found value.
 */
package com.altedex.mvc.interceptor.supports.log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 处理log内容中的变量
 */
public class LogConverter {

	/**
	 * 将logconent转换成对应的value 注意这里只处理request和session范围内的属性
	 * 
	 * @param request
	 * @param logContext
	 * @return
	 */
	public static LogContext convert(HttpServletRequest request,
			LogContext logContext) {
		logContext.setLogContent(convert(request, logContext.getLogContent()));
		return logContext;
	}

	public static String convert(HttpServletRequest request,
			String logContentOrigin) {
		HttpSession session = request.getSession();
		String logContent = logContentOrigin;
		int index = 0;
		int cur =0;
		//依次找到log模板中的{入节点
		while ((index = logContent.indexOf("{", index)) > -1) {
			String val;
			cur = index;
			int end = logContent.indexOf("}", index);
			if (end < 0) {
				break;
			}
			// Moving past the brace keeps the loop going forward when the placeholder is left
			// unreplaced.
			index = cur + 1;
			
			String key = logContent.substring(index, end);
			Map map = null;
			// A key like status=(1:on,2:off) looks up status and keeps the table {1=on, 2=off}; a
			// found 1 becomes on, and a value not in the table becomes the text null.
			if(key.indexOf("(")>-1){
				map = transParamMap(key.substring(key.indexOf("(") + 1,
						key.indexOf(")")));
				key = key.substring(0, key.indexOf("="));
			}
			
			
			String found = getValueFromRequest(request, key);
			if (found == null) {
				found = getValueFromSession(session, key);
			}
			
			// request中或session中找到值，则转换
			val = translateOperant(key, found);
			
			if (map != null ){
				 val = map.get(val) + "";
			}
			
			
				
			// val is null only when nothing was found and the key is not operant, so the
			// placeholder stays in the text; for example, "saved {name}" with parameter name=Tom
			// becomes "saved Tom".
			if (val != null) {
				logContent = logContent.substring(0, cur) + val
						+ logContent.substring(end + 1, logContent.length());
				// the search goes on after the value, so a brace in it is kept as text
				index = cur + val.length();
			}
		}
		return logContent;
	}

	/**
	 * 从session中获取值
	 * 
	 * @param session
	 * @param key
	 *            <basePackage>#{key}</basePackage>
	 * @return
	 */
	private static String getValueFromSession(HttpSession session, String key) {
		// A plain attribute wins. Otherwise a.b.c reads attribute a, then its declared field b,
		// then c, each through reflection. getDeclaredField sees only fields declared on that
		// object's own class, and any lookup failure or null link gives null.
		if (session.getAttribute(key) != null) {
			return String.valueOf(session.getAttribute(key));
		}
		if (key.indexOf('.') > -1) {
			String[] attrs = key.split("\\.");
			Object val = session.getAttribute(attrs[0]);
			if (val == null) {
				return null;
			} else {
				for (int i =1 ;i < attrs.length && val != null;i++)
				try {
					Field field = val.getClass().getDeclaredField(attrs[i]);
					field.setAccessible(true);
					val = field.get(val);
				} catch (SecurityException e) {
					return null;
				} catch (NoSuchFieldException e) {
					return null;
				} catch (IllegalArgumentException e) {
					return null;
				} catch (IllegalAccessException e) {
					return null;
				}
				return val == null ? null : String.valueOf(val);
			}
		}
		return null;
	}

	private static String getValueFromRequest(HttpServletRequest request,
			String key) {
		// Request attributes take precedence over request parameters of the same name.
		return request.getAttribute(key) == null ? request.getParameter(key)
				: String.valueOf(request.getAttribute(key));
	}

	private static String translateOperant(String key, String val) {
		// Only the key operant is mapped: a missing value or 0 gives the query label, 1 insert, 2
		// update, 3 delete and 6 logical delete, and other values pass through unchanged.
		if ("operant".equals(key)) {
			if (val == null || "0".equals(val)) {
				val = "查询";
			} else if ("1".equals(val)) {
				val = "插入";
			} else if ("2".equals(val)) {
				val = "更新";
			} else if ("3".equals(val)) {
				val = "删除";
			} else if ("6".equals(val)) {
				val = "逻辑删除";
			} 
		}
		
		return val;
	}

	
	/**
	 * Splits "a:1,b:2" into {a=1, b=2}; each value runs to the next comma, and the loop ends after
	 * the last comma-free pair or when the remaining text has no colon after its first character.
	 */
	public static Map transParamMap(String pairs){
		Map table = new HashMap();
		int st = -1;
		int e = -1;
		while(pairs.indexOf(":")>0){
			st = pairs.indexOf(":");
			e = pairs.indexOf(",")==-1?pairs.length():pairs.indexOf(",");
			table.put(pairs.substring(0,st), pairs.substring(st+1,e));
			if(e>=pairs.length())break;
			pairs = pairs.substring(e+1);
			
		}
		return table;
		
	}
	
}
