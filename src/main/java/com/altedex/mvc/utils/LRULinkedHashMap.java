package com.altedex.mvc.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kept in access order; past max entries the least recently used one is dropped.
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V>
{
	private static final long serialVersionUID = 1L;
	private final int max;

	public LRULinkedHashMap(int max)
	{
		super(16, 0.75f, true);
		this.max = max;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
	{
		return size() > max;
	}
}
