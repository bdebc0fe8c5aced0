/*
 * Runtime-visible, documented marker for a type, carrying a namespace that is "toft-default" when
 * none is given.
 */
package com.altedex.mvc.annotaions;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Controller {
	String namespace() default "toft-default";
}
