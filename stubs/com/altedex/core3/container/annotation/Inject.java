/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.container.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that the container fills.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {
}
