/*
 * Supplies the meta-framework's per-class hooks for EncryptedSharedPreferencesProvider: a named
 * logger, field injection from an application scope, and a lazily created single instance for that
 * scope. applyLogger and inject write straight into the provider's fields, so they must run before
 * any code in the provider reads prefs, application or logger.
 */
package com.telsaria.china.prefs;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class EncryptedSharedPreferencesProvider_Metacode
	implements Metacode<EncryptedSharedPreferencesProvider>,
	LogMetacode<EncryptedSharedPreferencesProvider>,
	InjectMetacode<EncryptedSharedPreferencesProvider> {

	public Class<EncryptedSharedPreferencesProvider> getMasterClass() {
		return EncryptedSharedPreferencesProvider.class;
	}

	public void applyLogger(final EncryptedSharedPreferencesProvider master, final NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("EncryptedSharedPreferencesProvider");
	}

	/**
	 * Fields are filled only when the scope is a ChinaAppScope, and the cast relies on that check;
	 * for any other scope, prefs and application keep whatever they already held.
	 */
	public void inject(final MetaScope<?> scope, final EncryptedSharedPreferencesProvider master) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.prefs = impl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			master.application = impl.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(final MetaScope<?> scope) {
	}


	public static class MetaProducerImpl
		implements ChinaAppScope_Metacode.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer {

		/**
		 * Volatile so that a thread skipping the lock in getInstance still sees a fully
		 * constructed provider.
		 */
		private volatile EncryptedSharedPreferencesProvider instance;
		public ChinaAppScope __scope__;

		public MetaProducerImpl(final ChinaAppScope __scope__) {
			this.__scope__ = __scope__;
		}

		public Class<? extends EncryptedSharedPreferencesProvider> getEntityClass() {
			return EncryptedSharedPreferencesProvider.class;
		}

		/**
		 * Double-checked locking: the unlocked check avoids synchronizing once the instance
		 * exists, and the locked recheck keeps two racing first callers from creating two
		 * providers.
		 */
		public EncryptedSharedPreferencesProvider getInstance() {
			if (instance == null) {
				synchronized (this) {
					if (instance == null) {
						instance = new EncryptedSharedPreferencesProvider();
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
