/*
 * Runs an action's invocation and renders its outcome. The returned result code selects a
 * ResultConfig from the action configuration, whose type names a result type in the package, and
 * the object factory builds and executes that Result.
 */
package com.altedex.mvc.proxy;

import com.altedex.mvc.config.bean.ActionConfig;
import com.altedex.mvc.config.bean.ResultConfig;

public class ActionProxy {

    private ActionInvocation actionInvocation;
    private ActionConfig actionConfig;
    private ObjectFactory objectFactory;

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    public void setActionInvocation(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionProxy(ActionConfig actionConfig, ObjectFactory objectFactory) {
        this.actionConfig = actionConfig;
        this.objectFactory = objectFactory;
    }

    /**
     * setActionInvocation must be called before execute, since the constructor does not set it; a
     * null result code skips rendering.
     */
    public void execute() {
        String result = actionInvocation.invoke();
        if (result != null) {
            // The code must name a configured result, including error, which LogInterceptor
            // returns after an exception.
            ResultConfig resultConfig = actionConfig.getResult(result);
            objectFactory
                    .builtResult(
                            actionConfig.getPackageConfig().getResultTypeConfig(resultConfig.getType()))
                    .execute(resultConfig);
        }
    }

    public String getMethod() {
        return actionConfig.getMethodName();
    }

    public Object getActionObject() {
        return actionInvocation.getActionObject();
    }

    public ActionConfig getActionConfig() {
        return actionConfig;
    }

    public void setActionConfig(ActionConfig actionConfig) {
        this.actionConfig = actionConfig;
    }
    
    
    
}
