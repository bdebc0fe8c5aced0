/*
 * Runs on container-test.xml and checks that an annotated controller action forwards to /show, and
 * that one container-held action object serves repeated requests.
 */
package com.altedex.mvc.test.web;

/**
 * Annotated controllers and action objects taken from the stand-in container.
 */
public class ContainerTest extends ToftServerTestCase {

	public ContainerTest() {
		super("container-test.xml");
	}

	public void testAnnotatedControllerAction() throws Exception {
		String page = get("/ann/hi.do");
		assertTrue(page, page.startsWith("path=/show") && page.contains("calls=1"));
	}

	public void testActionObjectFromContainer() throws Exception {
		get("/c/count.do");
		// The second request shows calls=2 because the first one reached the same instance.
		assertTrue(get("/c/count.do").contains("calls=2"));
	}
}
