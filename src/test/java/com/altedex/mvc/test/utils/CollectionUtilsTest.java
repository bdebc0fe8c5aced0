/*
 * Checks that mergeMap keeps entries from the first map and lets the second map's value win for a
 * shared key.
 */
package com.altedex.mvc.test.utils;

import com.altedex.mvc.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class CollectionUtilsTest extends TestCase
{

	public void testMergeMap()
	{
		Map<String,String> defaultValues = new HashMap<String,String>();
		defaultValues.put("k1","v1");
		defaultValues.put("k2","v2");
		defaultValues.put("k3","v3");
		Map<String,String> map = new HashMap<String,String>();
		map.put("k3","v33");
		Map<String,String> mergedMap = CollectionUtils.mergeMap(defaultValues,map);
		
		defaultValues.put("k3","v3");
		
		assertEquals("v1",mergedMap.get("k1"));
		assertEquals("v2",mergedMap.get("k2"));
		// k3 exists in both maps, and the second map's v33 overrides v3.
		assertEquals("v33",mergedMap.get("k3"));

	}
}
