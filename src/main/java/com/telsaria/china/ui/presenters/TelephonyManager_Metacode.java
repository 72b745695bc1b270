/*
 * Fills a TelephonyManager's logger and its platform telephony service and Application from the
 * app scope. It also holds the scope's producer of the single TelephonyManager instance. The
 * logger is named "TelephonyManager", and the services are looked up through the scope's own
 * producers.
 */
package com.telsaria.china.ui.presenters;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Wires the telephony presenter's logger and Android services, and supplies the single app-scope
 * instance.
 */
public class TelephonyManager_Metacode implements Metacode<TelephonyManager>, LogMetacode<TelephonyManager>, InjectMetacode<TelephonyManager> {
    @Override
	public Class<TelephonyManager> getMasterClass() {
		return TelephonyManager.class;
	}
	
	@Override
	public void applyLogger(TelephonyManager master, NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("TelephonyManager");
	}
	
	@Override
    public void inject(final MetaScope<?> scope, final TelephonyManager master) {
        // For any scope not assignable to ChinaAppScope nothing is set, and both service fields
        // stay null.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.systemTelephonyManager = _scope.android_telephony_TelephonyManager_ChinaAppScope_MetaProducer().getInstance();
            master.application = _scope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer {
        /**
         * volatile, so a thread that sees a non-null value also sees a fully constructed instance
         * under the double-checked lock below.
         */
        private volatile TelephonyManager instance;
        public ChinaAppScope __scope__;
        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends TelephonyManager> getEntityClass() {
            return TelephonyManager.class;
        }

        @Override
        public TelephonyManager getInstance() {
            // The first check skips locking once the instance exists. The second check, inside the
            // lock, stops two threads that both saw null from each building one, so each producer
            // creates at most one TelephonyManager.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new TelephonyManager();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
   @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
