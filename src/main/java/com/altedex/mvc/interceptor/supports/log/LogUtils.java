/*
 * Static entry point that shares one LogQueueRunner. init wires in the handler and queue and
 * starts a consumer thread on each call, and add queues entries.
 */
package com.altedex.mvc.interceptor.supports.log;

public class LogUtils {

	private static final LogQueueRunner runner = new LogQueueRunner();

	public static void add(LogContext logContext) {
		runner.add(logContext);
	}

	public static void add(String logContent) {
		// Entries added this way carry no definition, so the handler must accept a null
		// LogDefinition.
		LogContext logContext = new LogContext(null);
		logContext.setLogContent(logContent);
		runner.add(logContext);
	}

	public static void init(LogHandler logHandler, ILogRunner runner) {
		LogUtils.runner.setHandler(logHandler);
		LogUtils.runner.setRunner(runner);
		new Thread(LogUtils.runner).start();
	}
}
