/*
 * Map merging helpers: one builds a new map where the second map's entries override the first's,
 * and the other copies Properties entries into an existing map.
 */
package com.altedex.mvc.utils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class CollectionUtils
{
	
	public static <K,V> Map<K,V> mergeMap(Map<K,V> map1,Map<? extends K, ? extends V> map2)
	{
		// Copying first keeps map1 unmodified; map2's entries then replace any equal keys.
		Map<K,V> map = new HashMap<K,V>(map1);
		map.putAll(map2);
		return map;
	}
	
	public static void mergePropertiesIntoMap(Properties props, Map map) {
		if (map == null) {
			throw new IllegalArgumentException("Map must not be null");
		}
		if (props != null) {
			for (Enumeration en = props.propertyNames(); en.hasMoreElements();) {
				String key = (String) en.nextElement();
				Object value = props.getProperty(key);
				if (value == null) {
					// Potentially a non-String value...
					value = props.get(key);
				}
				map.put(key, value);
			}
		}
	}

}
