/*
 * Runtime-visible method marker giving an action name and its results, both empty by default.
 */
package com.altedex.mvc.annotaions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {
	String name() default "" ;
	Result[] results()default {};
}
