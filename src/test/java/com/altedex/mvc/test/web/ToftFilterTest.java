/*
 * Each test sends requests through ToftFilter on a fresh embedded server and reads the response:
 * ShowServlet's path and attribute lines for forwards, the JSON body for .ajax paths, or the
 * redirect target. Results and request attributes appear as name=value lines, errors under
 * errorMsg. The last tests rebuild the setup: a missing module file must stop the start, and a
 * package's own stack gains its parent's.
 */
package com.altedex.mvc.test.web;

import java.io.File;
import java.nio.file.Files;

/**
 * What ToftFilter does with the default object factory, then the package rules it rests on.
 */
public class ToftFilterTest extends ToftServerTestCase {

	public ToftFilterTest() {
		super("web-test.xml");
	}

	public void testActionForwardsWithItsResults() throws Exception {
		String page = get("/echo.do?name=Bob&x=1");
		assertTrue(page, page.startsWith("path=/show"));
		// name and x make two parameters, hence "of 2".
		assertTrue(page, page.contains("greeting=Hello Bob of 2"));
		assertTrue(page, page.contains("params=2"));
		// An empty error list is still published on success.
		assertTrue(page, page.contains("errorMsg=[]"));
	}

	public void testOtherPathGoesDownTheChain() throws Exception {
		// A path that is no action reaches ShowServlet unchanged, with no attributes added.
		assertEquals("path=/plain.txt", get("/plain.txt?name=Bob"));
	}

	public void testMethodAfterBang() throws Exception {
		assertTrue(get("/echo!upper.do?name=bob").contains("upper=BOB"));
	}

	public void testRedirectUnderContextPath() throws Exception {
		// The Location keeps /app before the result value /echo.do, on whatever port the server
		// took.
		assertTrue(get("/echo!move.do").matches("redirect:http://127.0.0.1:\\d+/app/echo.do"));
	}

	public void testJsonWithDate() throws Exception {
		String json = get("/echo!json.ajax?name=Bob");
		assertTrue(json, json.contains("\"name\":\"Bob\""));
		assertTrue(json, json.contains("\"day\":\"2020-01-02\""));
		// hasError is left out when nothing failed.
		assertFalse(json, json.contains("hasError"));
	}

	public void testExceptionGivesErrorOrAjaxResult() throws Exception {
		String page = get("/echo!boom.do");
		// One exception gives an error page for .do and hasError true with the message for .ajax.
		assertTrue(page, page.startsWith("path=/show") && page.contains("errorMsg=[boom]"));
		String json = get("/echo!boom.ajax");
		assertTrue(json, json.contains("\"hasError\":true") && json.contains("\"errorMsg\":[\"boom\"]"));
	}

	public void testErrorMessageWithGlobalErrorResult() throws Exception {
		String page = get("/echo.do");
		// No name makes execute return ERROR, and the global error result still forwards to /show.
		assertTrue(page, page.startsWith("path=/show") && page.contains("errorMsg=[name is empty]"));
	}

	public void testLocaleFromSession() throws Exception {
		get("/echo!locale.ajax?lang=fr_FR");
		// This call has no lang, so the locale comes from the session value the first call stored.
		String json = get("/echo!locale.ajax");
		assertTrue(json, json.contains("\"locale\":\"fr_FR\""));
	}

	public void testModuleActions() throws Exception {
		assertTrue(get("/mod/ping.do?name=mo").contains("upper=MO"));
	}

	public void testActionMapWritten() throws Exception {
		// The filter writes this action map under the web root while starting.
		String map = new String(Files.readAllBytes(new File(webRoot, "packageini/root-package.ini").toPath()), "UTF-8");
		assertTrue(map, map.contains("namespace:/"));
		assertTrue(map, map.contains("actionName:echo     className:com.altedex.mvc.test.web.TestAction"));
		// Names are padded into columns, hence the runs of spaces.
		assertTrue(map, map.contains("resultName:moved    value:/echo.do    type:redirect"));
	}

	public void testFailureReachesContainer() throws Exception {
		// This failure is not turned into an error result; the container answers with its own 500
		// page.
		assertTrue(get("/mod/ping!move.do").contains("HTTP ERROR 500"));
	}

	public void testFailingInitStopsStart() throws Exception {
		// Stops the running server first, since setUp starts a new one.
		tearDown();
		// Points the module entry at a file that does not exist, so init fails.
		modules = "com/altedex/mvc/test/web=missing.xml";
		try {
			setUp();
			fail("started with a module file missing");
		} catch (RuntimeException e) {
			assertEquals("Fail on init process", e.getMessage());
		}
	}

	/**
	 * A package with a default stack of its own gets the parent's default stack appended to it:
	 * here setter injection, then the parent's method and exception interceptors.
	 */
	public void testOwnStackGetsParentStack() throws Exception {
		String page = get("/shop/buy.do?item=pen");
		// a setter that no parameter names keeps its value
		assertTrue(page, page.contains("item=pen") && page.contains("quantity=1"));
		// The exception interceptor taken from the parent turns boom into an error message.
		assertTrue(get("/shop/buy!boom.do").contains("boom]"));
	}
}
