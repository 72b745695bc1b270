/*
 * Fills the logger field that RestErrorHandler.handleError reports network and server failures
 * through, using the provider's logger named "REST".
 */
package com.telsaria.china.rest;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Meta glue for RestErrorHandler: it uses the "REST" logger.
 */
public class RestErrorHandler_Metacode
	implements Metacode<RestErrorHandler>,
	LogMetacode<RestErrorHandler> {

	public Class<RestErrorHandler> getMasterClass() {
		return RestErrorHandler.class;
	}

	public void applyLogger(final RestErrorHandler master, final NamedLoggerProvider<?> provider) {
		// Every RestErrorHandler gets the logger of this one name, cast to the app's Logger type.
		master.logger = (Logger) provider.get("REST");
	}
}
