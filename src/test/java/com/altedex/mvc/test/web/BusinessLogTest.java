package com.altedex.mvc.test.web;

import com.altedex.mvc.interceptor.supports.log.DefaultLogHandler;
import com.altedex.mvc.interceptor.supports.log.DefaultLogRunner;
import com.altedex.mvc.interceptor.supports.log.LogContext;
import com.altedex.mvc.interceptor.supports.log.LogUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * LogInterceptor with DefaultLogHandler writing to a new H2 database (Oracle mode) each test.
 */
public class BusinessLogTest extends ToftServerTestCase {
	private static int databases;
	private String url;

	public BusinessLogTest() {
		super("web-test.xml");
	}

	@Override
	protected void setUp() throws Exception {
		url = "jdbc:h2:mem:log" + (++databases) + ";MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM "
				+ "'classpath:com/altedex/mvc/interceptor/supports/log/sys_business_log.sql'";
		System.setProperty("jdbc.url", url);
		super.setUp();
	}

	/**
	 * The rows of that business type, once the background queue has written any (5 s at most).
	 */
	private List<String> rows(String businessType) throws Exception {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 50 && rows.isEmpty(); i++) {
			Thread.sleep(100);
			Connection connection = DriverManager.getConnection(url);
			PreparedStatement statement = connection.prepareStatement(
					"select MESSAGE, LOGINNAME, USERNAME, EXCEPTIONS, EXCEPTIONCLASS from SYS_BUSINESS_LOG where BUSINESSTYPE = ?");
			statement.setString(1, businessType);
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next()) {
				rows.add(resultSet.getString(1) + "|" + resultSet.getString(2) + "|" + resultSet.getString(3)
						+ "|" + resultSet.getString(4) + "|" + resultSet.getString(5));
			}
			connection.close();
		}
		return rows;
	}

	public void testLoggedMethodWritesRow() throws Exception {
		get("/echo!login.ajax");
		get("/echo!save.ajax?item=pen&state=1");
		assertEquals("[save is executing:saved pen as on|ann|Ann Lee|null|null]", rows("save").toString());
	}

	public void testExceptionIsLogged() throws Exception {
		get("/echo!login.ajax");
		assertTrue(get("/echo!fail.do").startsWith("path=/show"));
		List<String> rows = rows("fail");
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).matches(
				"when excute fail happened Exception:rolled back:.*disk full\\|ann\\|Ann Lee\\|.*disk full\\|class .*Exception"));
	}

	/**
	 * Braces in values and unclosed ones stay text, a number is written as such, and a session path
	 * to no field is left as it stands.
	 */
	public void testPlaceholdersOfAnyValue() throws Exception {
		get("/echo!login.ajax");
		get("/echo!note.ajax?item=my%7Bpen");
		assertEquals("[note is executing:my{pen xthree by {Toft_SessionKey_UserData.team} {open|ann|Ann Lee|null|null]",
				rows("note").toString());
	}

	public void testQueueOutlivesFailingEntry() throws Exception {
		final List<String> handled = new Vector<String>();
		LogUtils.init(new DefaultLogHandler() {
			@Override
			public void handler(LogContext context) {
				handled.add(context.getLogContent().trim());
			}
		}, new DefaultLogRunner());
		LogUtils.add((String) null);
		LogUtils.add("next");
		for (int i = 0; i < 50 && handled.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals("[next]", handled.toString());
	}

	/**
	 * The queue keeps the order, so once the second entry is written the first has been handled.
	 */
	public void testNoRowWithoutUser() throws Exception {
		get("/echo!save.ajax?item=first");
		get("/echo!login.ajax");
		get("/echo!save.ajax?item=second");
		List<String> rows = rows("save");
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("second"));
	}
}
