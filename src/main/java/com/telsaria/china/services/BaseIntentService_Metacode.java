/*
 * Fills BaseIntentService's logger with the one named "BaseIntentService", so every subclass logs
 * under that name through the base field. When the service is injected from a ChinaAppScope, it
 * also sets prefs from that scope's SharedPreferences producer.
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
 * Wires BaseIntentService to its logger and its app-scope preferences.
 */
public class BaseIntentService_Metacode implements Metacode<BaseIntentService>, LogMetacode<BaseIntentService>, InjectMetacode<BaseIntentService> {
    @Override
	public Class<BaseIntentService> getMasterClass() {
		return BaseIntentService.class;
	}
	
	@Override
	public void applyLogger(BaseIntentService master, NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("BaseIntentService");
	}
	
	@Override
    public void inject(final MetaScope<?> scope, final BaseIntentService master) {
        // Any other scope leaves prefs unset, and the cast on the next line is reached only after
        // this check confirms the scope type.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = _scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

   /**
    * BaseIntentService declares no static fields to inject.
    */
   @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
