/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.utils;

import java.util.UUID;

public class UUIDHexGenerator {
	private static final UUIDHexGenerator instance = new UUIDHexGenerator();

	public static UUIDHexGenerator getInstance() {
		return instance;
	}

	/**
	 * A new random id of 32 hex characters.
	 */
	public String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
