/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.container.core;

/**
 * What the container knows of one component.
 */
public interface ComponentDefinition {
}
