package com.altedex.mvc.result;

import com.altedex.mvc.config.bean.ResultConfig;

/**
 * @describe Result 接口中定义的 execute 方法用于实现对 action 执行结果的显示或转向
 *           其路径参数直接取自 ResultConfig 中的 value 内容
 * 
 */
public interface Result {
	/**
	 * Renders or redirects for one action result. The target path is resultConfig's value.
	 */
	public void execute(ResultConfig resultConfig);
}
