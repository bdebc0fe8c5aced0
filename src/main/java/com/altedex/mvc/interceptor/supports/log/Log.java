/*
 * Marks an action method for logging; runtime retention lets the log interceptor read description,
 * content and whenException by reflection when the method is called.
 */
package com.altedex.mvc.interceptor.supports.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD })
public @interface Log {

	/**
	 * 操作描述
	 * 如  修改用户信息 
	 * 
	 * @return
	 */
	public String description() default "";

	/**
	 * 日志显示
	 * 如  将张三的年龄从25修改到26
	 * 
	 * @return
	 */
	public String content() default "";
	
	/**
	 * 异常记录方式
	 * 
	 * @return
	 */
	public String whenException() default "";

}
