/*
 * Contract for a startup step that adds to the shared Configuration using the InitContext.
 */
package com.altedex.mvc.init;

import com.altedex.mvc.config.Configuration;

public interface InitProcess {
	public void init(InitContext context, Configuration configuration) ;
}
