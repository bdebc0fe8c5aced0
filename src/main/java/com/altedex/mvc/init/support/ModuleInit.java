/*
 * Loads extra action configuration for each module listed by the "__MODULE__" ModuleService
 * component. Every action entry of a module is joined to the module path with a slash, read with a
 * ConfigurationLoader and merged into the shared Configuration, module by module in list order.
 */
package com.altedex.mvc.init.support;

import com.altedex.core3.biz.module.ModuleConfig;
import com.altedex.core3.biz.module.ModuleService;
import com.altedex.core3.web.context.WebSdcContext;
import com.altedex.core3.web.context.support.WebSdcContextUtils;
import com.altedex.mvc.config.Configuration;
import com.altedex.mvc.config.ConfigurationLoader;
import com.altedex.mvc.init.InitContext;
import com.altedex.mvc.init.InitProcess;

import java.util.List;

public class ModuleInit implements InitProcess {
	public void init(InitContext context, Configuration configuration) {
		WebSdcContext ctx = WebSdcContextUtils.getWebSdcContext(context.getConfig().getServletContext());
		ModuleService moduleService = (ModuleService) ctx.getComponent("__MODULE__",ModuleService.class);
		List<ModuleConfig> modules = moduleService.getModuleList();
		for (ModuleConfig mc : modules) {
			String modulePath = mc.getPath();
			List<String> uriList = mc.getActions();
			for (String uri : uriList) {
				// For example, path "shop" and entry "actions.xml" give "shop/actions.xml".
				uri = modulePath + "/" + uri;
				ConfigurationLoader loader = new ConfigurationLoader(uri);
				configuration.mergeConfiguration(loader.load());
			}
		}
	}
}
