/*
 * Supplies the meta-framework hooks for ChinaOkHttpClientInterceptor: a logger named REST,
 * injection of the Application and EventBus from an application scope, and one lazily built
 * interceptor per producer. The interceptor's constructor calls injection itself before
 * registering its receiver, which needs app already set.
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

public class ChinaOkHttpClientInterceptor_Metacode
	implements Metacode<ChinaOkHttpClientInterceptor>,
	LogMetacode<ChinaOkHttpClientInterceptor>,
	InjectMetacode<ChinaOkHttpClientInterceptor> {

	public Class<ChinaOkHttpClientInterceptor> getMasterClass() {
		return ChinaOkHttpClientInterceptor.class;
	}

	public void applyLogger(final ChinaOkHttpClientInterceptor master, final NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("REST");
	}

	/**
	 * Assigns only for a ChinaAppScope; under any other scope app and bus are left unassigned.
	 */
	public void inject(final MetaScope<?> scope, final ChinaOkHttpClientInterceptor master) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.app = impl.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
			master.bus = impl.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(final MetaScope<?> scope) {
	}


	public static class MetaProducerImpl
		implements ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer {

		private volatile ChinaOkHttpClientInterceptor instance;
		public ChinaAppScope __scope__;

		public MetaProducerImpl(final ChinaAppScope __scope__) {
			this.__scope__ = __scope__;
		}

		public Class<? extends ChinaOkHttpClientInterceptor> getEntityClass() {
			return ChinaOkHttpClientInterceptor.class;
		}

		/**
		 * Double-checked locking with a volatile field: callers after creation skip the lock, and
		 * concurrent first callers still get a single interceptor, whose constructor registers
		 * exactly one connectivity receiver.
		 */
		public ChinaOkHttpClientInterceptor getInstance() {
			if (instance == null) {
				synchronized (this) {
					if (instance == null) {
						instance = new ChinaOkHttpClientInterceptor();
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
