/*
 * Reflection helpers for creating instances and invoking methods on objects or classes.
 * newInstance(String) loads the class and delegates to newInstance(Class). invokeMethod looks a
 * method up by the exact runtime classes of its arguments. invokeMethodByName takes the first
 * public method with a matching name via getMethod, which steps past CGLIB proxy subclasses.
 * Failures in these calls are rethrown as RuntimeException.
 */
package com.altedex.mvc.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectionUtils {

	public static final String CGLIB_CLASS_SEPARATOR = "$$";

	/**
	 * 根据给出的类名加载类并创建其实例
	 */
	public static Object newInstance(String clazz) {
		try {
			return newInstance(Class.forName(clazz));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Class " + clazz + " can not be found");
		}
	}

	public static Object newInstance(Class<?> clazz) {
		try {
			// Direct Number subclasses such as Integer or Long have no no-arg constructor, so they
			// are built from the String "0".
			if (clazz.getSuperclass().equals(Number.class)) {
				return clazz.getConstructor(String.class).newInstance("0");
			}
			return clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Can not create an instance of class " + clazz, e);
		}
	}

	/**
	 * 执行方法
	 * 
	 * @param obj
	 *            Class: 执行的目标方法为静态方法. Object: 执行的目标方法为非静态方法
	 */
	public static Object invokeMethod(Object obj, String method, Object... params) {
		try {
			// Passing a Class targets a static method; invoke then receives the Class object,
			// which it ignores for static methods.
			Class<?> clazz = obj instanceof Class ? (Class<?>) obj : obj.getClass();
			// Parameter types come from the arguments' runtime classes, so an int parameter won't
			// match a boxed Integer argument.
			Method m = clazz.getMethod(method, getTypeFromObjects(params));
			return m.invoke(obj, params);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("IllegalArgument when invoke method " + method);
		} catch (SecurityException e) {
			throw new RuntimeException("SecurityException when invoke method " + method);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("IllegalAccess when invoke method " + method);
		} catch (InvocationTargetException e) {
			// Unwraps the exception so the caller sees the target method's own exception as the
			// cause.
			throw new RuntimeException(e.getCause());
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("NoSuchMethod when invoke method " + method);
		}
	}

	/**
	 * 按方法名执行对象上的第一个同名公共方法
	 * 
	 * @param obj
	 *            执行方法的目标对象
	 */
	public static Object invokeMethodByName(Object obj, String method, Object... params) {
		try {
			Method m = getMethod(obj, method);
			return m.invoke(obj, params);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("IllegalArgument when invoke method " + method);
		} catch (SecurityException e) {
			throw new RuntimeException("SecurityException when invoke method " + method);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("IllegalAccess when invoke method " + method);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}

	private static Class<?>[] getTypeFromObjects(Object... objects) {
		Class<?>[] types = new Class<?>[objects.length];
		for (int i = 0; i < objects.length; i++)
			types[i] = objects[i].getClass();
		return types;
	}

	public static Method getMethod(Object obj, String method) {
		Class<?> clazz = obj.getClass();
		if (isCglibProxyClass(clazz)) {
			// A CGLIB proxy name contains "$$"; its superclass is the proxied class, whose methods
			// are searched instead.
			clazz = clazz.getSuperclass();
		}

		// getMethods lists public methods, including inherited ones, in no fixed order, so with
		// overloads the one chosen is unpredictable.
		for (Method m : clazz.getMethods()) {
			if (m.getName().equals(method)) {
				return m;
			}
		}

		throw new RuntimeException("Method " + method + " no found in class " + obj.getClass().getName());
	}

	/**
	 * Check whether the given class is a CGLIB proxy.
	 * 
	 * @param clazz
	 *            the class to check
	 */
	public static boolean isCglibProxyClass(Class<?> clazz) {
		return (clazz != null && isCglibProxyClassName(clazz.getName()));
	}

	/**
	 * Check whether the specified class name is a CGLIB-generated class.
	 * 
	 * @param className
	 *            the class name to check
	 */
	public static boolean isCglibProxyClassName(String className) {
		return (className != null && className.contains(CGLIB_CLASS_SEPARATOR));
	}

}
