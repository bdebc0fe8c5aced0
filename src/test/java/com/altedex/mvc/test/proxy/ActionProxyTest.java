/*
 * Declares a JUnit test case for ActionProxy with an empty setUp and an empty testExecute.
 */
package com.altedex.mvc.test.proxy;

import com.altedex.mvc.proxy.ActionProxy;

import junit.framework.TestCase;

public class ActionProxyTest extends TestCase {

	ActionProxy actionproxy;
	boolean invoke;
	@Override
	protected void setUp() throws Exception {
	}

	public void testExecute() {
	}

}
