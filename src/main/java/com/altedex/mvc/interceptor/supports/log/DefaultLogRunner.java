/*
 * Keeps queued log entries in memory in an unbounded blocking queue and hands them out in arrival
 * order to the consumer thread.
 */
package com.altedex.mvc.interceptor.supports.log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DefaultLogRunner implements ILogRunner{

	private final BlockingQueue<LogContext> queue =  new LinkedBlockingQueue<LogContext>(); 
	
	public void add(LogContext logContext) {
		queue.add(logContext);
	}

	public LogContext take() {
		try {
			return queue.take();
		} catch (InterruptedException e) {
		}
		// When the wait is interrupted this returns null, and the consumer loop skips null
		// entries.
		return null;
	}

}
