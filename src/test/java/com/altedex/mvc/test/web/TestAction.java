/*
 * Serves the web tests: each method returns a result name and leaves values in results, session or
 * request attributes for the tests to read. Request parameters reach item and quantity through
 * their setters. The @Log methods feed the business-log tests with templates over item, state,
 * count and the session user.
 */
package com.altedex.mvc.test.web;

import com.altedex.core2.UserInfo;
import com.altedex.core3.i18n.LocaleContext;
import com.altedex.mvc.ActionSupport;
import com.altedex.mvc.annotaions.Param;
import com.altedex.mvc.interceptor.supports.log.Log;

import java.util.GregorianCalendar;

public class TestAction extends ActionSupport {
	private String item;
	/**
	 * Starts at 1, so a request without quantity keeps 1.
	 */
	private int quantity = 1;

	public void setItem(String item) {
		this.item = item;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String execute(@Param("name") String name) {
		// A missing name gives ERROR with one message instead of an exception.
		if (name == null) {
			setErrorMessage("name is empty");
			return ERROR;
		}
		setSessionAttribute("name", name);
		// Counts every parameter, so ?name=Bob&x=1 gives 2.
		setRequestAttribute("params", getParams().size());
		setResult("greeting", "Hello " + getSessionAttribute("name") + " of " + getRequestAttribute("params"));
		return SUCCESS;
	}

	public String upper(@Param("name") String name) {
		setResult("upper", name.toUpperCase());
		return SUCCESS;
	}

	public String json(@Param("name") String name) {
		setResult("name", name);
		// Month 0 is January, so this is 2 January 2020, shown in JSON as 2020-01-02.
		setResult("day", new GregorianCalendar(2020, 0, 2).getTime());
		return AJAX;
	}

	public String move() {
		return "moved";
	}

	public String boom() {
		throw new IllegalStateException("boom");
	}

	public String locale(@Param("lang") String lang) {
		// Without lang the earlier session value stays, so later calls keep that locale.
		if (lang != null) {
			setSessionAttribute("local_key", lang);
		}
		setResult("locale", LocaleContext.getLocale().toString());
		return AJAX;
	}

	public String buy() {
		setResult("item", item);
		setResult("quantity", quantity);
		return SUCCESS;
	}

	public String login() {
		// The user the log templates read: loginName ann and userName Ann Lee appear in the log
		// rows.
		setSessionAttribute("Toft_SessionKey_UserData", new UserInfo("u1", "unit1", "CNY", "ann", "Ann Lee"));
		return AJAX;
	}

	/**
	 * state=(1:on,0:off) maps the value 1 to on, giving "saved pen as on".
	 */
	@Log(description = "save", content = "saved {item} as {state=(1:on,0:off)}")
	public String save() {
		return AJAX;
	}

	@Log(description = "note", content = "{item} x{count=(3:three)} by {Toft_SessionKey_UserData.team} {open")
	public String note() {
		// A request attribute, not a parameter; the template maps 3 to three.
		setRequestAttribute("count", 3);
		return AJAX;
	}

	@Log(description = "fail", whenException = "rolled back")
	public String fail() {
		// The log row carries this message after the whenException text.
		throw new IllegalStateException("disk full");
	}
}
