/*
 * Fills BaseService's injected fields: applyLogger gives it the logger named "BaseService", so
 * every subclass logs under that name through this field, and inject sets prefs from the app
 * scope's SharedPreferences producer.
 */
package com.telsaria.china.services;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Wires BaseService to its logger and its app-scope preferences.
 */
public class BaseService_Metacode implements Metacode<BaseService>, LogMetacode<BaseService>, InjectMetacode<BaseService> {
    @Override
	public Class<BaseService> getMasterClass() {
		return BaseService.class;
	}
	
	@Override
	public void applyLogger(BaseService master, NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("BaseService");
	}
	
	@Override
    public void inject(final MetaScope<?> scope, final BaseService master) {
        // Only a ChinaAppScope is read here; from any other scope prefs stays as it was, and the
        // cast below relies on this check.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = _scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

   /**
    * BaseService declares no static fields, so there is nothing to inject.
    */
   @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
