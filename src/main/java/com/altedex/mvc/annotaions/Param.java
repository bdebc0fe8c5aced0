/*
 * Runtime-visible marker for a method parameter, carrying a name that is empty by default.
 */
package com.altedex.mvc.annotaions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
	String value() default "";
}
