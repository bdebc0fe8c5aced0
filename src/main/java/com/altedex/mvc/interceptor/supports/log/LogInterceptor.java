/*
 * Wraps an annotated action call in the interceptor chain and turns its outcome into a log entry.
 * On first use it looks up the handler and optional queue components named in configuration, then
 * starts the consumer thread through LogUtils. Each call finds the method's @Log definition
 * through a cache, runs the rest of the chain and builds a success or exception message. It then
 * expands placeholders, lets the handler convert the entry and queues it. Methods without the
 * annotation, and calls made while no handler exists, just continue the chain.
 */
package com.altedex.mvc.interceptor.supports.log;

import com.altedex.core3.web.context.WebSdcContext;
import com.altedex.core3.web.context.support.WebSdcContextUtils;
import com.altedex.mvc.config.Configuration;
import com.altedex.mvc.config.ConfigurationHolder;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.interceptor.supports.ExceptionInterceptor;
import com.altedex.mvc.proxy.ActionInvocation;
import com.altedex.mvc.utils.LRULinkedHashMap;
import com.altedex.mvc.utils.ReflectionUtils;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.LogFactory;

/**
 * 记录日志
 * 
 * 
 */
public class LogInterceptor implements Interceptor {

	/**
	 * Debug messages go under the ExceptionInterceptor category.
	 */
	private org.apache.commons.logging.Log log = LogFactory.getLog(ExceptionInterceptor.class);

	private WebSdcContext container = null;
	private LogHandler logHandler = null;
	// 默认的log队列实现内存中，按顺序执行
	private ILogRunner queueHandler = new DefaultLogRunner();

	/**
	 * Keyed by class name plus method name, e.g. com.x.UserAction.save, and constructed with
	 * capacity 500.
	 */
	private final LRULinkedHashMap<String, LogDefinition> cacheLogDefinition = new LRULinkedHashMap<String, LogDefinition>(
			500);

	public String invoke(ActionInvocation actionInvocation) {
		HttpServletRequest request = ActionContext.getActionContext()
				.getRequest();
		Throwable e = null;
		String result = null;
		// While no handler has been configured, init runs again on each request.
		if (logHandler == null) {
			init();
		}
		if (logHandler != null) {
			LogDefinition logDefinition = findLogDefinition(
					actionInvocation.getActionObject(),
					actionInvocation.getMethodName());
			if (logDefinition != null)
				try {
					result = actionInvocation.invoke();
				} catch (Exception e1) {
					e = e1;
					result = "error";
					e.printStackTrace();
				} finally {
					if (logDefinition != null && logHandler != null) {
						LogContext logContext = new LogContext(logDefinition);
						logContext.setThrowable(e);
						String logContent;
						// Example: description update user, whenException rollback and message
						// timeout give when excute update user happened
						// Exception:rollback:timeout; with no exception, content age {age} gives
						// update user is executing:age {age} before expansion.
						if (e != null)  {
							logContent = "when excute "
									+ logContext.getLogDefinition()
											.getDescription()
									+ " happened Exception:"
									+ logContext.getLogDefinition()
											.getWhenException() + ":"
									+ e.getMessage();
						} else {
							logContent = logContext.getLogDefinition()
									.getDescription()
									+ " is executing:"
									+ logContext.getLogDefinition().getContent();
						}
						logContext.setLogContent(logContent);
						// Placeholders are expanded before the handler's convert, so the handler
						// reads the filled content.
						LogConverter.convert(request, logContext);
						logHandler.convert(request, logContext);
						LogUtils.add(logContext);
					}
				}
			else
				result = actionInvocation.invoke();

			return result;

		}
		// With no handler there is no logging, and the chain simply continues.
		return actionInvocation.invoke();
	}

	private LogDefinition findLogDefinition(Object action, String methodName) {
		String cacheKey = getCacheKey(action.getClass(), methodName);
		LogDefinition logDefinition = cacheLogDefinition.get(cacheKey);

		if (logDefinition != null)
			return logDefinition;
		logDefinition = findLogDefinitionFromAnnotation(action, methodName);
		cacheLogDefinition.put(cacheKey, logDefinition);
		return logDefinition;
	}

	/**
	 * 从注释中获取定义
	 * 
	 * @param action
	 * @param methodName
	 * @return
	 */
	private LogDefinition findLogDefinitionFromAnnotation(Object action,
			String methodName) {
		LogDefinition logDefinition = null;
		// Any failure finding the method or its annotation is swallowed and yields null, so the
		// action runs without logging.
		try {
			Method method = ReflectionUtils.getMethod(action, methodName);
			Log log = method.getAnnotation(Log.class);
			if (log != null) {
				logDefinition = new LogDefinition(log.description(),
						log.content(), log.whenException());
			}
		} catch (Throwable e) {
		}
		return logDefinition;
	}

	public String getCacheKey(Class<?> actionClass, String methodName) {
		return actionClass.getName() + "." + methodName;

	}

	/**
	 * Synchronized so that concurrent first requests set the handler and start the consumer thread
	 * only once; the container comes from the current request's servlet context.
	 */
	private synchronized void init() {
		try {
			if (container == null) {
				container = WebSdcContextUtils.getWebSdcContext(ActionContext
						.getActionContext().getRequest().getSession()
						.getServletContext());
			}
			if (container != null) {
				Configuration conf = ConfigurationHolder.getConfiguration();
				String logHandlerName = conf.getParam("logHandler");
				String logQueueName = conf.getParam("logQueue");
				// A configured logQueue component replaces the in-memory DefaultLogRunner, and it
				// must be chosen before LogUtils.init captures it.
				if (logQueueName != null)
					queueHandler = (ILogRunner) container
							.getComponent(logQueueName);
				// requests that waited here find the handler already set
				if (logHandlerName != null && logHandler == null) {
					logHandler = (LogHandler) container
							.getComponent(logHandlerName);
					LogUtils.init(logHandler, queueHandler);

				}
			}
		} catch (Throwable e) {
			// A failure leaves logHandler null, so logging stays off and init is tried again on
			// the next request.
			log.debug("can't init log,caused by " + e.getMessage());
		}
	}

}
