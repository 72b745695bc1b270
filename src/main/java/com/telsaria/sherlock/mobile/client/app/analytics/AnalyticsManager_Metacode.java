/*
 * Fills AnalyticsManager's logger from the China app scope and produces one shared
 * AnalyticsManager for the client app scope. The AnalyticsManager constructor calls
 * MetaHelper.inject on itself, which is how inject here is reached before the constructor logs.
 * The producer builds the manager on the first getInstance and returns that same object on every
 * later call.
 */
package com.telsaria.sherlock.mobile.client.app.analytics;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.app.analytics.AnalyticsManager}
 *
 */
public class AnalyticsManager_Metacode implements Metacode<AnalyticsManager>, InjectMetacode<AnalyticsManager> {
    // metaclass adapter

    public AnalyticsManager_Metacode() {
        super();
    }

    @Override
    public Class<AnalyticsManager> getMasterClass() {
        return AnalyticsManager.class;
    }

    // inject #logger

    @Override
    public void inject(final MetaScope<?> metaScope, final AnalyticsManager master) {
        // Only a scope assignable to the China app scope supplies the logger; with any other scope
        // the field is left untouched.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // capture #logger
            master.logger = __scope__.com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_app_analytics_AnalyticsManager_MetaProducer {
        /**
         * volatile, so a thread that skips the lock still sees a fully built manager.
         */
        private volatile AnalyticsManager instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends AnalyticsManager> getEntityClass() {
            return AnalyticsManager.class;
        }

        @Override
        public AnalyticsManager getInstance() {
            // Double-checked locking: even if the first calls race, the producer creates at most
            // one manager.
            if(instance == null) {
                synchronized (this) {
                    if(instance == null) {
                        instance = new AnalyticsManager();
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
}
