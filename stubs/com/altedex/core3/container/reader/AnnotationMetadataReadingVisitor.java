/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.container.reader;

import com.altedex.core3.container.type.MethodMetadata;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The annotations of a component class, read by reflection.
 */
public class AnnotationMetadataReadingVisitor {
	private final Class<?> type;

	public AnnotationMetadataReadingVisitor(Class<?> type) {
		this.type = type;
	}

	public Map<String, Object> getAnnotationAttributes(String annotationClassName) {
		return attributes(type.getAnnotations(), annotationClassName);
	}

	public Set<MethodMetadata> getAnnotatedMethods(String annotationClassName) {
		Set<MethodMetadata> methods = new LinkedHashSet<MethodMetadata>();
		for (Method method : type.getMethods()) {
			if (attributes(method.getAnnotations(), annotationClassName) != null) {
				methods.add(new MethodMetadata(method));
			}
		}
		return methods;
	}

	/**
	 * The attributes of the named annotation among the given ones, or null when it is absent.
	 * Each member's value is kept under its name; a member holding nested annotations is kept as
	 * the list of their attributes, under the nested annotation type's class name.
	 */
	public static Map<String, Object> attributes(Annotation[] annotations, String annotationClassName) {
		for (Annotation annotation : annotations) {
			if (annotation.annotationType().getName().equals(annotationClassName)) {
				return attributes(annotation);
			}
		}
		return null;
	}

	private static Map<String, Object> attributes(Annotation annotation) {
		Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		for (Method member : annotation.annotationType().getDeclaredMethods()) {
			Object value;
			try {
				value = member.invoke(annotation);
			} catch (Exception e) {
				throw new IllegalStateException("Can not read " + member, e);
			}
			if (value instanceof Annotation[]) {
				List<Map<String, Object>> nested = new ArrayList<Map<String, Object>>();
				for (Annotation each : (Annotation[]) value) {
					nested.add(attributes(each));
				}
				attributes.put(member.getReturnType().getComponentType().getName(), nested);
			} else {
				attributes.put(member.getName(), value);
			}
		}
		return attributes;
	}
}
