/*
 * Builds action configuration from annotations on container components. For each ActionSupport
 * component whose definition came from scanning with annotation metadata, it reads the Controller
 * annotation's namespace and turns every Action-annotated method into an ActionConfig with its
 * results. Each action goes into the package for that namespace, which is created on first use as
 * a child of the "default" package. Components without that metadata or without a Controller
 * annotation are skipped.
 */
package com.altedex.mvc.init.support;

import com.altedex.core3.container.core.ComponentDefinition;
import com.altedex.core3.container.reader.AnnotationMetadataReadingVisitor;
import com.altedex.core3.container.support.ScannedComponentDefinition;
import com.altedex.core3.container.type.MethodMetadata;
import com.altedex.core3.web.context.WebSdcContext;
import com.altedex.core3.web.context.support.WebSdcContextUtils;
import com.altedex.mvc.ActionSupport;
import com.altedex.mvc.config.Configuration;
import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.PackageConfig;
import com.altedex.mvc.config.bean.ResultConfig;
import com.altedex.mvc.init.InitContext;
import com.altedex.mvc.init.InitProcess;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnotationInit implements InitProcess {
	private Log log = LogFactory.getLog(AnnotationInit.class);

	public void init(InitContext context, Configuration configuration) {
		WebSdcContext webSdcContext = WebSdcContextUtils.getWebSdcContext(context.getConfig().getServletContext());
		for (String actionComponentName : webSdcContext
				.getComponentNamesForType(ActionSupport.class)) {
			ComponentDefinition componentDefinition = webSdcContext
					.getComponentDefinition(actionComponentName);
			if (componentDefinition instanceof ScannedComponentDefinition) {
				ScannedComponentDefinition scannedComponentDefinition = (ScannedComponentDefinition) componentDefinition;
				if (scannedComponentDefinition.getMetadata() instanceof AnnotationMetadataReadingVisitor) {
					AnnotationMetadataReadingVisitor metadataReadingVisitor = (AnnotationMetadataReadingVisitor) scannedComponentDefinition
							.getMetadata();
					Map<String, Object> controllerAttributes = metadataReadingVisitor
							.getAnnotationAttributes("com.altedex.mvc.annotaions.Controller");
					if (controllerAttributes != null) {
						String namespace = (String) controllerAttributes.get("namespace");
						Set<MethodMetadata> methodMetadatas = metadataReadingVisitor
								.getAnnotatedMethods("com.altedex.mvc.annotaions.Action");
						for (MethodMetadata methodMetadata : methodMetadatas) {
							Map<String, Object> actionAnnotationAttributes = methodMetadata
									.getAnnotationAttributes("com.altedex.mvc.annotaions.Action");
							// Result annotations are read from the Action annotation's attributes
							// under the Result annotation's class name, as a list of attribute
							// maps.
							String actionName =(String)actionAnnotationAttributes.get("name");
							List<Map<String, Object>> resultAnnotationAttributes = (List<Map<String, Object>>)actionAnnotationAttributes
									.get("com.altedex.mvc.annotaions.Result");
							// The component name, not a class name, becomes the action's class
							// name, and the annotated method becomes the method to invoke.
							addActionToConfiguration(namespace, actionName, resultAnnotationAttributes,
									actionComponentName,
									methodMetadata.getMethodName(),
									configuration);
							System.out.println("test.test.Action:"
									+ methodMetadata.getAnnotationAttributes("com.altedex.mvc.annotaions.Action"));
						}
					}
					
				}
			}
		}
	}

	/**
	 * Reuses the package already registered for the namespace if there is one. Otherwise it
	 * creates a package named after the namespace, has it inherit from "default" and registers it,
	 * so later actions in the same namespace find it.
	 */
	private void addActionToConfiguration(String namespace,String actionName,
			List<Map<String, Object>> resultAnnotationAttributesList, String actionComponentName,
			String actionMethodName, Configuration configuration) {
		PackageConfig packageConfig = configuration
				.getPackageByNamepace(namespace);
		if (packageConfig == null) {
			packageConfig=new PackageConfig();
			packageConfig.setName(namespace);
			packageConfig.setNamespace(namespace);
			// Inheritance runs before registration and before any action is added, so the new
			// package already holds the default package's defaults and merged maps when it is
			// first used.
			packageConfig.extendsPackage(configuration.getPackageByNamepace("default"));
			configuration.addPackageConfig(packageConfig);
			log.info("the package of namespace "+namespace+"is not defined! Now it extends from default package");
		}
		
		ActionConfig actionConfig = new ActionConfig();
		actionConfig.setClassName(actionComponentName);
		actionConfig.setMethodName(actionMethodName);
		actionConfig.setPackageConfig(packageConfig);
		actionConfig.setName(actionName);
		// Each result map supplies a name, type and value. With no Result list the action has no
		// results of its own, and getResult relies on the package's global results.
		if(resultAnnotationAttributesList!=null){
			for(int i=0;i<resultAnnotationAttributesList.size();i++){
				ResultConfig resultConfig =new ResultConfig();
				Map<String, Object> resultAnnotationAttributes = resultAnnotationAttributesList.get(i);
				resultConfig.setName((String)resultAnnotationAttributes.get("name"));
				resultConfig.setType((String)resultAnnotationAttributes.get("type"));
				resultConfig.setValue((String)resultAnnotationAttributes.get("value"));
				actionConfig.addResult(resultConfig);
			}
		}
		// Adding the action to the package also sets the back-link, and it replaces any earlier
		// action with the same name in that namespace.
		packageConfig.addActonConfig(actionConfig);
	}

}
