/*
 * Records a business log entry in two steps for a request: convert reads the session user and the
 * LogContext into a map of column values stored back on the context, then handler turns that map
 * into an INSERT on SYS_BUSINESS_LOG run through the inherited execute. Convert must run first,
 * because handler reads only the map that convert left. Both steps catch every Throwable and log
 * just its message, so logging never fails the caller.
 */
package com.altedex.mvc.interceptor.supports.log;

import com.altedex.core2.UserInfo;
import com.altedex.core3.jdbc.support.AbstractJdbcDao;
import com.altedex.utils.UUIDHexGenerator;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.LogFactory;

public class DefaultLogHandler extends AbstractJdbcDao implements LogHandler{
	org.apache.commons.logging.Log log=LogFactory.getLog(DefaultLogHandler.class);

	public void handler(LogContext context) {
		try {
			// The map is null when convert never reached setCostumObj, for example when it threw
			// because no user was in the session.
			Map params=(Map)context.getCostumObj();
			if(params==null){
				log.info("the param of loginfo is null,maybe user not login");
				return;
			}
			// Column names and the values appended below must stay in the same order, one value
			// per column.
			StringBuffer fields=new StringBuffer("ID,COMMITERID,FLAG,MODIFIERID,MODTIME,STATUS,VERSION,AGENCYID,BUSINESSTYPE,CLIENTADDRESS,CURRENCYCODE,LOGLEVEL,LOGINNAME,MESSAGE,USERNAME");
	    	StringBuffer values=new StringBuffer();
			// Each value is closed by the quote that opens the next one. MODTIME is written as the
			// database's sysdate, so the formatted MODTIME in the map is not used.
			values.append("'").append(escape(params.get("ID"))).append("','").append(escape(params.get("COMMITERID"))).append("','").append(escape(params.get("FLAG")))
					.append("','").append(escape(params.get("MODIFIERID"))).append("',").append("sysdate").append(",'").append(escape(params.get("STATUS"))).append("','").append(escape(params.get("VERSION")))
					.append("','").append(escape(params.get("AGENCYID"))).append("','").append(escape(params.get("BUSINESSTYPE"))).append("','").append(escape(params.get("CLIENTADDRESS")))
					.append("','").append(escape(params.get("CURRENCYCODE"))).append("','").append(escape(params.get("LOGLEVEL"))).append("','").append(escape(params.get("LOGINNAME")))
					.append("','").append(escape(params.get("MESSAGE"))).append("','").append(escape(params.get("USERNAME")));
			fields.append(",ENTITYID");
			values.append("','").append(escape(params.get("ENTITYID")));
			fields.append(",EXCEPTIONS");
			values.append("','").append(escape(params.get("EXCEPTIONS")));
			fields.append(",EXCEPTIONCLASS");
			values.append("','").append(escape(params.get("EXCEPTIONCLASS")));
			fields.append(",ENTITYPARAMETER");
			values.append("','").append(escape(params.get("ENTITYPARAMETER")));
			fields.append(",EXECUTEDMETHOD");
			values.append("','").append(escape(params.get("EXECUTEDMETHOD")));
			fields.append(",INVOKEDCLASS");
			values.append("','").append(escape(params.get("INVOKEDCLASS")));
			// The final quote closes the INVOKEDCLASS value that was opened above.
			String sql="insert into "+"SYS_BUSINESS_LOG"+"("+fields.toString()+") values("+values.toString()+"')";
			execute(sql);				
		} catch (Throwable e) {
			log.error(e.getMessage());
		}
		
	}

	/**将值转为SQL字符串字面量内容，单引号加倍转义
	 */
	private static String escape(Object value) {
		// Doubling single quotes turns O'Brien into O''Brien. A null value becomes the text
		// "null".
		return String.valueOf(value).replace("'", "''");
	}

	public void convert(HttpServletRequest request, LogContext context) {
		try {
			// If the attribute is missing, userinfo is null and the first getUserId call throws.
			// The catch below then leaves the context without a map.
			UserInfo userinfo=(UserInfo)(request.getSession().getAttribute("Toft_SessionKey_UserData"));
        	SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Map params=new HashMap();
        	
        	params.put("ID", UUIDHexGenerator.getInstance().generate());
        	params.put("COMMITERID",userinfo.getUserId());
        	params.put("FLAG","1");
        	params.put("MODIFIERID",userinfo.getUserId());
        	params.put("MODTIME", df.format(context.getDate()));
        	params.put("STATUS", "1");
        	params.put("VERSION", "1");
        	params.put("AGENCYID", userinfo.getUnitId());
        	params.put("BUSINESSTYPE", context.getLogDefinition().getDescription());
        	params.put("CLIENTADDRESS", request.getRemoteHost());
        	params.put("CURRENCYCODE", userinfo.getCurrencyIDS());
        	params.put("LOGLEVEL", context.getLogDefinition().getLevle());
        	params.put("LOGINNAME", userinfo.getLoginName());
        	params.put("MESSAGE", context.getLogContent());
        	params.put("USERNAME", userinfo.getUserName());
        	params.put("ENTITYID", "");
        	params.put("ENTITYPARAMETER", "");
        	// Without a throwable, EXCEPTIONS and EXCEPTIONCLASS are never put, so handler writes
        	// the text "null" for them. EXCEPTIONCLASS holds a Class, which is written in the form
        	// "class x.Y".
        	if(context.getThrowable()!=null){
        	params.put("EXCEPTIONS", context.getLogContent());
        	params.put("EXCEPTIONCLASS", context.getThrowable().getClass());
        	}
        	params.put("EXECUTEDMETHOD", "");
        	params.put("INVOKEDCLASS", "");
            context.setCostumObj(params);
		} catch (Throwable e) {
			log.error(e.getMessage());
		}
	}

}
