package com.telsaria.china.rest;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Meta glue for JsonManagerConverter: it uses the "REST" logger and gets the JsonManager from
 * ChinaAppScope.
 */
public class JsonManagerConverter_Metacode
	implements Metacode<JsonManagerConverter>,
	LogMetacode<JsonManagerConverter>,
	InjectMetacode<JsonManagerConverter> {

	public Class<JsonManagerConverter> getMasterClass() {
		return JsonManagerConverter.class;
	}

	public void applyLogger(final JsonManagerConverter master, final NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("REST");
	}

	public void inject(final MetaScope<?> scope, final JsonManagerConverter master) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.jsonManager = impl.com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(final MetaScope<?> scope) {
	}
}
