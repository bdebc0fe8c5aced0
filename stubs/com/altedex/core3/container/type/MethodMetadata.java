/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.container.type;

import com.altedex.core3.container.reader.AnnotationMetadataReadingVisitor;

import java.lang.reflect.Method;
import java.util.Map;

public class MethodMetadata {
	private final Method method;

	public MethodMetadata(Method method) {
		this.method = method;
	}

	public String getMethodName() {
		return method.getName();
	}

	public Map<String, Object> getAnnotationAttributes(String annotationClassName) {
		return AnnotationMetadataReadingVisitor.attributes(method.getAnnotations(), annotationClassName);
	}
}
