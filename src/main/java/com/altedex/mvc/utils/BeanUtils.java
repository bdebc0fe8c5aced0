package com.altedex.mvc.utils;

import java.util.Date;
import java.util.Map;

public abstract class BeanUtils
{
	/**
	 * Populate the JavaBeans properties of the specified bean, based on the specified name/value pairs. This method
	 * uses Java reflection APIs to identify corresponding "property setter" method names, and deals with setter
	 * arguments of type <code>String</code>, <code>boolean</code>, <code>int</code>, <code>long</code>,
	 * <code>float</code>, and <code>double</code>. In addition, array setters for these types (or the corresponding
	 * primitive types) can also be identified.
	 * <p>
	 * The particular setter method to be called for each property is determined using the usual JavaBeans introspection
	 * mechanisms. Thus, you may identify custom setter methods using a BeanInfo class that is associated with the
	 * class of the bean itself. If no such BeanInfo class is available, the standard method name conversion ("set" plus
	 * the capitalized name of the property in question) is used.
	 * <p>
	 * <strong>NOTE</strong>: It is contrary to the JavaBeans Specification to have more than one setter method (with
	 * different argument signatures) for the same property.
	 *
	 * @param bean
	 *            JavaBean whose properties are being populated
	 * @param properties
	 *            Map keyed by property name, with the corresponding (String or String[]) value(s) to be set
	 *
	 * @throws RuntimeException
	 *                if populating the bean fails
	 */
	public static void populate(Object bean, Map<?, ?> properties) {
		try {
			// This registration goes into the shared commons converter registry, so every later
			// Date conversion in the application uses it. It is repeated on each call.
			org.apache.commons.beanutils.ConvertUtils.register(new DateConverter(), Date.class);
			org.apache.commons.beanutils.BeanUtils.populate(bean, properties);
		} catch (Exception e) {
			// The trace is printed here and also kept as the cause, so a caller that logs the
			// wrapped exception records it twice.
			e.printStackTrace();
			throw new RuntimeException("Fail on populate", e);
		}
	}

	/**
	 * Commons BeanUtils converts the value to the property's type. Any failure, including a
	 * missing property, surfaces as an unchecked exception.
	 */
	public static void setProperty(Object bean, String name, Object value)
	{
		try
		{
			org.apache.commons.beanutils.BeanUtils.setProperty(bean,name,value);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("Fail on set property",e);
		}
	}
}
