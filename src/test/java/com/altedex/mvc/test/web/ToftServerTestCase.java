package com.altedex.mvc.test.web;

import com.altedex.mvc.ToftFilter;
import com.altedex.mvc.interceptor.supports.log.DefaultLogHandler;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Scanner;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import junit.framework.TestCase;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Starts an embedded Jetty on a free loopback port for each test: ToftFilter on /* of context
 * "/app", reading the given action XML, with the stand-in container's components and modules.
 * Every path the filter passes on, and every forward, reaches ShowServlet.
 */
public abstract class ToftServerTestCase extends TestCase {
	static {
		// keeps the session cookie between the requests of a test
		CookieHandler.setDefault(new CookieManager());
	}
	private final String configPath;
	private Server server;
	private String base;
	protected File webRoot;
	protected String modules = "com/altedex/mvc/test/web=module.xml";

	protected ToftServerTestCase(String configPath) {
		this.configPath = configPath;
	}

	@Override
	protected void setUp() throws Exception {
		webRoot = Files.createTempDirectory("toft").toFile();
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/app");
		context.setResourceBase(webRoot.getPath());
		context.setInitParameter("components", "logHandler=" + DefaultLogHandler.class.getName()
				+ ", ctrl=" + TestController.class.getName());
		context.setInitParameter("modules", modules);
		context.addFilter(ToftFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST))
				.setInitParameter("configPath", "com/altedex/mvc/test/web/" + configPath);
		context.addServlet(ShowServlet.class, "/");
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/app";
	}

	@Override
	protected void tearDown() throws Exception {
		server.stop();
	}

	/**
	 * The body of the answer, or "redirect:" and the Location of a redirect.
	 */
	protected String get(String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setInstanceFollowRedirects(false);
		int status = connection.getResponseCode();
		if (status == 302) {
			return "redirect:" + connection.getHeaderField("Location");
		}
		Scanner scanner = new Scanner(status < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8");
		return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
	}

	/**
	 * Prints its path and the request attributes it was given, one "name=value" a line.
	 */
	public static class ShowServlet extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			StringBuilder out = new StringBuilder("path=" + request.getServletPath());
			for (String name : Collections.list(request.getAttributeNames())) {
				if (!name.startsWith("javax.") && !name.startsWith("org.eclipse.")) {
					out.append('\n').append(name).append('=').append(request.getAttribute(name));
				}
			}
			response.getWriter().print(out);
		}
	}
}
