/*
 * Builds a map whose keys use indexed names a[0] and a[1], each mapped to 1.
 */
package com.altedex.mvc.test.utils;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class Param extends TestCase
{
	
	public void test()
	{
		Map<String,String> param = new HashMap<String,String>();
		param.put("a[0]","1");
		param.put("a[1]","1");
	}

}
