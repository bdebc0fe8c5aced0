package com.altedex.mvc.test.web;

import com.altedex.mvc.ActionSupport;
import com.altedex.mvc.annotaions.Action;
import com.altedex.mvc.annotaions.Controller;
import com.altedex.mvc.annotaions.Result;

/**
 * A container component; "calls" counts the requests this one instance has served.
 */
@Controller(namespace = "ann")
public class TestController extends ActionSupport {
	private int calls;

	@Action(name = "hi", results = @Result(name = "success", value = "/show"))
	public String hi() {
		setResult("calls", ++calls);
		return SUCCESS;
	}
}
