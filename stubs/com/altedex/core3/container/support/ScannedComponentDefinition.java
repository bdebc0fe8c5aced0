/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.container.support;

import com.altedex.core3.container.core.ComponentDefinition;
import com.altedex.core3.container.reader.AnnotationMetadataReadingVisitor;

public class ScannedComponentDefinition implements ComponentDefinition {
	private final Class<?> type;

	public ScannedComponentDefinition(Class<?> type) {
		this.type = type;
	}

	public AnnotationMetadataReadingVisitor getMetadata() {
		return new AnnotationMetadataReadingVisitor(type);
	}
}
