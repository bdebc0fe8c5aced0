/*
 * Consumer loop run on its own thread: it takes entries from the queue and passes each one to the
 * handler until the thread is interrupted.
 */
package com.altedex.mvc.interceptor.supports.log;

public class LogQueueRunner implements Runnable {

	private ILogRunner runner ;
	private LogHandler handler;
	
	
	
	public LogHandler getHandler() {
		return handler;
	}



	public ILogRunner getRunner() {
		return runner;
	}



	public void setRunner(ILogRunner runner) {
		this.runner = runner;
	}



	public void setHandler(LogHandler handler) {
		this.handler = handler;
	}



	public void run() {
		while (!Thread.interrupted()) {
			LogContext logContext  = runner.take();
			try {
				if(logContext!=null)
					handler.handler(logContext);
			} catch (RuntimeException e) {
				// one failing entry must not end the only consumer
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs setRunner first; before LogUtils.init the queue field is null.
	 */
	public void add(LogContext logContext) {
		runner.add(logContext);
	}

}
