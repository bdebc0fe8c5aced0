/*
 * Builds the arguments of an action method from request parameters before the action runs. invoke
 * finds each parameter marked @Param and passes its name and generic type to getValue. getValue
 * dispatches by type: servlet interfaces come from the ActionContext, simple types are converted
 * from one parameter, Maps collect prefixed keys, Collections gather indexed keys such as
 * "ids[0]", and other classes are built field by field. The Collection and bean paths call
 * getValue again for each element or field.
 */
package com.altedex.mvc.interceptor.supports;

import com.altedex.core3.container.annotation.Inject;
import com.altedex.mvc.annotaions.Param;
import com.altedex.mvc.dispacher.ActionContext;
import com.altedex.mvc.interceptor.Interceptor;
import com.altedex.mvc.proxy.ActionInvocation;
import com.altedex.mvc.utils.BeanUtils;
import com.altedex.mvc.utils.ConvertUtils;
import com.altedex.mvc.utils.ReflectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 如果传入的参数是映射类型对象，如：Map<??,??>，则转换为以字符串为值的Map
 * 如果是Collection类型对象，如：List或Set<??>，则按元素类型转换每个元素
 * 如果是简单对象,简单对象,如Integer、String等，则转换为对应的类型
 * 如果是任意JAVABEAN对象，如：User，Order等JAVABEAN，则转换为对应的JAVABEAN对象
 *
 */
public class ParamArgumentInterceptor implements Interceptor {
	
	@Override
	public String invoke(ActionInvocation invocation) {
		// The method is found from the action object and the name already set on the invocation,
		// so any change to the method name must happen before this runs.
		Method method = ReflectionUtils.getMethod(invocation.getActionObject(), invocation.getMethodName());
		Type[] types = method.getGenericParameterTypes();
		Annotation[][] annotations = method.getParameterAnnotations();
		// Arguments are appended in parameter order, one for each @Param annotation; a parameter
		// without @Param gets no argument here.
		for (int i = 0; i < annotations.length; i++) {
			for (Annotation annotation : annotations[i]) {
				if (annotation instanceof Param) {
					invocation.addArgument(getValue(((Param) annotation).value(), types[i]));
				}
			}
		}
		return invocation.invoke();//将执行action方法的权利交给invocation
	}
	
	/**
	 *按参数的类型得到对应的数据
	 */
	private Object getValue(String value, Type type) {
		// Dispatch by type, for example int → one converted parameter, User → bean, List<User> →
		// indexed beans, Map<String,String> → prefixed keys.
		try {
			if (type instanceof Class<?>) {
				if (((Class<?>) type).isInterface()) {//支持HttpServletRequest,HttpServletResponse,HttpSession等接口类型的注入参数
					return getExtraValue(value, (Class<?>) type);
				} else if (isSimple((Class<?>) type)) {
					Map<String, String> params = ActionContext.getActionContext().getParams();
					// A missing simple parameter gets a default before conversion: a missing int
					// "age" becomes 0, then "0", then converted to int, while a missing String
					// stays null.
					Object obj = notNullSimple((Class<?>) type, params.get(value));
					
					if (obj != null) {
						return ConvertUtils.convert(obj.toString(), (Class<?>) type);//转型
					}
					return null;
				} else {
					return getSimpleObjectValue(value, (Class<?>) type);
				}
			} else if (type instanceof ParameterizedType) {
				ParameterizedType parameterizedType = (ParameterizedType) type;
				Class<?> rawClass = (Class<?>) parameterizedType.getRawType();
				if (Map.class.isAssignableFrom(rawClass)) {//Map
					return handlerMap(value, rawClass);
				} else if (Collection.class.isAssignableFrom(rawClass)) {//如果是Collection或他的子类
					return getCollectionValue(value, type, rawClass);
				}
			}
			
		} catch (Exception e) {
			// Any failure while reading or converting yields a null argument instead of an
			// exception.
			return null;
		}
		// Reached for generic types that are neither Map nor Collection, and for array, wildcard
		// or type-variable types; this throw is outside the try, so it reaches the caller.
		throw new RuntimeException("Can not porcess the type when packing the request value :" + type);
	}
	
	/**
	 * 目前支持HttpServletRequest,HttpServletResponse,HttpSession
	 * 
	 * @param value - 请求参数名称
	 * @param type - 请求的参数类型
	 * @return
	 */
	private Object getExtraValue(String value, Class<?> type) {
		// Any other interface, including a raw List or Map declared without type arguments, gets
		// null.
		if (ServletRequest.class.isAssignableFrom(type)) {
			return ActionContext.getActionContext().getRequest();
		} else if (ServletResponse.class.isAssignableFrom(type)) {
			return ActionContext.getActionContext().getResponse();
		} else if (HttpSession.class.isAssignableFrom(type)) {
			return ActionContext.getActionContext().getRequest().getSession();
		}
		return null;
	}
	
	/**
	 * 根据Collection相关的Type获取数据
	 * 
	 * @param value - 参数名称
	 * @param type - 参数的类型
	 * @param rawClass - 参数的原类型(非泛型类型)
	 * @return
	 */
	private Object getCollectionValue(String value, Type type, Class<?> rawClass) {
		
		try {
			// Only the first type argument is used as the element type, e.g. User for List<User>.
			Type[] actualTypes = ((ParameterizedType) type).getActualTypeArguments();
			type = actualTypes[0];
			
			// List, Set and Map become ArrayList, HashSet and HashMap; any other raw class is
			// instantiated as it is.
			Class implementClass = getImplementFromInterface(rawClass);
			Collection valueList = (Collection) ReflectionUtils.newInstance(implementClass);
			List<Integer> orders = getOrderNumbers(value);
			
			// For params "users[2].name" and "users[0].name", orders is [0, 2], so getValue runs
			// for "users[0]" and "users[2]", giving two elements with no placeholder for the gap.
			for (Integer order : orders) {
				valueList.add(getValue(value + "[" + order + "]", type));
			}
			
			return valueList;
		} catch (Exception e) {
			// Any failure, such as a non-numeric index, makes the whole collection null.
			return null;
		}
		
	}
	
	/**
	 * 获取集合接口对应的实体类
	 * 
	 * @param rawClass
	 * @return
	 */
	private Class getImplementFromInterface(Class rawClass) {
		Class clazz = rawClass;
		
		if (List.class.equals(rawClass)) {
			clazz = ArrayList.class;
		} else if (Map.class.equals(rawClass)) {
			clazz = HashMap.class;
		} else if (Set.class.equals(rawClass)) {
			clazz = HashSet.class;
		}
		
		return clazz;
	}
	
	/**
	 * 获取某个参数值的下标集合，主要针对传入Collection类型
	 * 
	 * @param value 参数名
	 * @return
	 */
	private List<Integer> getOrderNumbers(String value) {
		List<Integer> orders = new ArrayList<Integer>();
		Set<Map.Entry<String, String>> allEntrySet = ActionContext.getActionContext().getParams().entrySet();
		for (Map.Entry<String, String> entry : allEntrySet) {
			String key = entry.getKey();
			// For "users[3].name" and value "users", the substring runs from index 6 to the first
			// "]" at 7, giving 3; a non-numeric index throws NumberFormatException.
			if (key.startsWith(value + "[")) {
				Integer index = new Integer(key.substring(value.length() + 1, key.indexOf("]", value.length())));
				// Several keys for one element, such as "users[0].name" and "users[0].age", add
				// the index once.
				if (!orders.contains(index)) {
					orders.add(index);
				}
			}
		}
		// Sorting makes the collection follow index order, not the order of the parameter map.
		Collections.sort(orders);
		return orders;
	}
	
	/**
	 * 根据传入的对象类型与名称，获取传入的对象数据
	 * 
	 * @param value - 参数的名称
	 * @param type - 对象的类型
	 * @return
	 */
	private Object getSimpleObjectValue(String value, Class<?> type) {
		try {
			Object targetObject = null;
			Map<String, String> params = ActionContext.getActionContext().getParams();
			// An exact key is converted as a whole, so a class type can still be filled from a
			// single string.
			if (params.containsKey(value)) {
				return ConvertUtils.convert(params.get(value), type);
			} else {
				// Values are keyed by field name for BeanUtils.populate.
				Map<String, Object> paramsTemp = new HashMap<String, Object>();
				Class<?> clazz = type;
				// Walks from the class up through its superclasses, stopping before Object; a
				// superclass field of the same name is put later and replaces the subclass entry.
				while (!clazz.equals(Object.class)) {
					for (Field field : clazz.getDeclaredFields()) {
						Object obj = null;
						// 过滤静态变量及注入的属性
						if (Modifier.isStatic(field.getModifiers()) || isInject(field)) {
							continue;
						}
						Type fieldType = field.getGenericType();
						String child;
						// An empty name maps top-level parameters such as "name" directly onto
						// fields; otherwise "user" looks for "user.name".
						if ("".equals(value)) {
							child = field.getName();
						} else {
							child = value + "." + field.getName();
						}
						if (fieldType instanceof Class && isSimple((Class) fieldType)) {
							// An absent parameter leaves the field out of paramsTemp, so populate
							// does not touch it.
							obj = params.get(child);
							if (obj != null) {
								ConvertUtils.convert(obj + "", (Class) fieldType);
							}
						} else if (!fieldType.equals(type) || hasParamsUnder(params, child)) {
							// a field of the bean's own type is filled only as far as parameters reach
							obj = getValue(child, fieldType);
						}
						if (obj != null) {
							paramsTemp.put(field.getName(), obj);
						}
					}
					clazz = clazz.getSuperclass();
				}
				// The instance is created even when no field matched, so a bean argument or nested
				// bean field is an empty object rather than null.
				targetObject = ReflectionUtils.newInstance(type);
				BeanUtils.populate(targetObject, paramsTemp);
			}
			return targetObject;
		} catch (Exception e) {
			return null;
		}
		
	}
	
	/**
	 * True when any key lies below the name, e.g. "parent.id" or "parent[0]" below "parent".
	 */
	private boolean hasParamsUnder(Map<String, String> params, String name) {
		for (String key : params.keySet()) {
			if (key.startsWith(name + ".") || key.startsWith(name + "[")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断属性是否带有@Inject注解
	 * 
	 * @param field
	 * @return
	 */
	private boolean isInject(Field field) {
		// Fields marked @Inject are skipped, so request parameters never fill them.
		boolean isInject = false;
		Annotation[] annotations = field.getAnnotations();
		for (Annotation annotation : annotations) {
			if (annotation instanceof Inject) {
				isInject = true;
				break;
			}
		}
		return isInject;
	}
	
	/**
	 * 如果简单类型参数为null,为其赋默认值
	 */
	private Object notNullSimple(Class<?> clazz, Object obj) {
		// Float gets 0d and long gets the Integer 0; both are turned into strings ("0.0", "0") and
		// converted to the target type afterwards.
		if (obj == null) {
			if (Integer.class.isAssignableFrom(clazz) || int.class.isAssignableFrom(clazz))
				return 0;
			if (String.class.isAssignableFrom(clazz))
				return null;
			if (Double.class.isAssignableFrom(clazz) || double.class.isAssignableFrom(clazz))
				return 0d;
			if (Float.class.isAssignableFrom(clazz) || float.class.isAssignableFrom(clazz))
				return 0d;
			if (Long.class.isAssignableFrom(clazz) || long.class.isAssignableFrom(clazz))
				return 0;
			if (Boolean.class.isAssignableFrom(clazz) || boolean.class.isAssignableFrom(clazz))
				return false;
			if (Date.class.isAssignableFrom(clazz))
				return new Date();// 获得当前时间
		}
		return obj;
	}
	
	/**
	 * 方法参数为Map时的处理
	 */
	private Object handlerMap(String key, Class<?> rawClass) {
		
		try {
			Map<String, String> params = ActionContext.getActionContext().getParams();
			
			// An empty name yields a copy of all request parameters.
			if ("".equals(key)) {
				return convertMap(params);
			}
			
			Map<String, Object> mValues = new HashMap<String, Object>();
			Set<Map.Entry<String, String>> entrySet = params.entrySet();
			
			// With key "m", params "m.a"="1", "m.b.c"="2" and "ma"="3" give {a="1", b.c="2"}; "ma"
			// lacks the dot and is left out. The result is a HashMap whatever Map type was
			// declared.
			for (Map.Entry<String, String> entry : entrySet) {
				String mkey = entry.getKey();
				if (mkey.startsWith(key + ".")) {
					mkey = mkey.substring(key.length() + 1);
					mValues.put(mkey, entry.getValue() + "");
				}
			}
			
			return mValues;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 判断是否为基本类型("int","double","float","boolean","long","java.lang.Integer","java.lang.Double","java.lang.Float","java.lang.Long","java.lang.String",
	 * "java.util.Date","java.lang.Boolean")
	 * 
	 * @param clazz Class对象
	 * @return
	 */
	private boolean isSimple(Class<?> clazz) {
		// TODO 支持更多的类型
		if (double.class.isAssignableFrom(clazz))
			return true;
		// Primitive checks match only that primitive, while the Date check also accepts
		// subclasses; types such as short or BigDecimal are not simple, so getValue sends them to
		// the bean path.
		if (long.class.isAssignableFrom(clazz))
			return true;
		if (float.class.isAssignableFrom(clazz))
			return true;
		if (boolean.class.isAssignableFrom(clazz))
			return true;
		if (int.class.isAssignableFrom(clazz))
			return true;
		if (Integer.class.isAssignableFrom(clazz))
			return true;
		if (String.class.isAssignableFrom(clazz))
			return true;
		if (Double.class.isAssignableFrom(clazz))
			return true;
		if (Float.class.isAssignableFrom(clazz))
			return true;
		if (Long.class.isAssignableFrom(clazz))
			return true;
		if (Boolean.class.isAssignableFrom(clazz))
			return true;
		if (Date.class.isAssignableFrom(clazz))
			return true;
		return false;
	}
	
	/**
	 * The copy means changes to the action's map do not reach the ActionContext parameters.
	 */
	private Map<String, Object> convertMap(Map<String, String> map) {
		try {
			Map<String, Object> mValues = new HashMap<String, Object>();
			for (String key : map.keySet()) {
				mValues.put(key, map.get(key));
			}
			return mValues;
		} catch (Exception e) {
			return null;
		}
		
	}
}
