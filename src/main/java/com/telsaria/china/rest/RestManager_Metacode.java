/*
 * Supplies the meta-framework hooks for RestManager: a logger named REST, the same name the
 * interceptor uses, and injection of its four Retrofit components from an application scope.
 */
package com.telsaria.china.rest;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class RestManager_Metacode
	implements Metacode<RestManager>,
	LogMetacode<RestManager>,
	InjectMetacode<RestManager> {

	public Class<RestManager> getMasterClass() {
		return RestManager.class;
	}

	public void applyLogger(final RestManager master, final NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("REST");
	}

	/**
	 * For a scope that is not a ChinaAppScope nothing is assigned, so all four components stay
	 * null and RestManager falls back to Retrofit defaults unless constructor arguments supply
	 * them.
	 */
	public void inject(final MetaScope<?> scope, final RestManager master) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.requestInterceptor = impl.retrofit_RequestInterceptor_ChinaAppScope_MetaProducer().getInstance();
			master.converter = impl.retrofit_converter_Converter_ChinaAppScope_MetaProducer().getInstance();
			master.errorHandler = impl.retrofit_ErrorHandler_ChinaAppScope_MetaProducer().getInstance();
			master.client = impl.retrofit_client_Client_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(final MetaScope<?> scope) {
	}
}
