package com.telsaria.china.prefs;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Links SharedPreferencesInitializer to the meta framework: names its logger, fills its injected
 * fields from ChinaAppScope and produces it once per producer.
 */
public class SharedPreferencesInitializer_Metacode
	implements Metacode<SharedPreferencesInitializer>,
	LogMetacode<SharedPreferencesInitializer>,
	InjectMetacode<SharedPreferencesInitializer> {

	public Class<SharedPreferencesInitializer> getMasterClass() {
		return SharedPreferencesInitializer.class;
	}

	public void applyLogger(final SharedPreferencesInitializer master, final NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("SharedPreferencesInitializer");
	}

	public void inject(final MetaScope<?> scope, final SharedPreferencesInitializer master) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.prefs = impl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			master.application = impl.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(final MetaScope<?> scope) {
	}


	public static class MetaProducerImpl
		implements ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer {

		private volatile SharedPreferencesInitializer instance;
		public ChinaAppScope __scope__;

		public MetaProducerImpl(final ChinaAppScope __scope__) {
			this.__scope__ = __scope__;
		}

		public Class<? extends SharedPreferencesInitializer> getEntityClass() {
			return SharedPreferencesInitializer.class;
		}

		public SharedPreferencesInitializer getInstance() {
			if (instance == null) {
				synchronized (this) {
					if (instance == null) {
						instance = new SharedPreferencesInitializer();
					}
				}
			}
			return instance;
		}

		public boolean isImplemented() {
			return true;
		}
	}
}
