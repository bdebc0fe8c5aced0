package example;

import com.altedex.mvc.ActionSupport;
import com.altedex.mvc.annotaions.Param;

import java.util.Date;

/**
 * /hello.do?name=Ann forwards to hello.jsp; /hello!json.ajax?name=Ann answers the same as JSON;
 * /hello!home.do redirects to the start page.
 */
public class HelloAction extends ActionSupport {

	public String execute(@Param("name") String name) {
		if (name == null || name.trim().length() == 0) {
			throw new IllegalArgumentException("Please enter a name");
		}
		setResult("greeting", "Hello, " + name.trim() + "!");
		setResult("letters", name.trim().length());
		setResult("date", new Date());
		return SUCCESS;
	}

	public String json(@Param("name") String name) {
		execute(name);
		return AJAX;
	}

	public String home() {
		return "home";
	}
}
