/*
 * Element of Action.results: value, type and name, each empty by default.
 */
package com.altedex.mvc.annotaions;

public @interface Result {
	String value()default "";
	String type()default "";
	String name()default "";
}
