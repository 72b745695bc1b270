/*
 * Fills a TimeProvider's logger, prefs and app from a ChinaAppScope, with the logger wrapped in a
 * Lazy so it is fetched only on first use. It also defines the scope's producer for TimeProvider,
 * which builds one instance on demand and returns it afterwards. The TimeProvider constructor
 * calls MetaHelper.inject before it registers its time-zone receiver with app, so inject must set
 * app first.
 */
package com.telsaria.china.app;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Meta class generated for {@link com.telsaria.china.app.TimeProvider}
 *
 */
public class TimeProvider_Metacode implements Metacode<TimeProvider>, InjectMetacode<TimeProvider> {
    // metaclass adapter

    public TimeProvider_Metacode() {
        super();
    }

    @Override
    public Class<TimeProvider> getMasterClass() {
        // Links this helper to TimeProvider.
        return TimeProvider.class;
    }

    // inject #logger, #prefs, #app

    @Override
    public void inject(final MetaScope<?> metaScope, final TimeProvider master) {
        // With any other scope, app stays null and the TimeProvider constructor fails when it
        // registers its receiver.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #logger
            master.logger = new Lazy<Logger>() {
                private Logger instance;

                @Override
                public Logger get() {
                    // The first logger.get() fetches the Logger from the scope inside the lock,
                    // and later calls reuse it. Nothing is fetched until TimeProvider first logs,
                    // for example in sync().
                    if (instance == null) {
                        synchronized (this) {
                            if (instance == null) {
                                instance = __scope__.com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer().getInstance();
                            }
                        }
                    }
                    return instance;
                }

                @Override
                public boolean isPresent() {
                    // True only after a get() and before release().
                    return instance != null;
                }

                @Override
                public Logger release() {
                    // Returns the held logger and clears it, so the next get() fetches again.
                    synchronized (this) {
                        try {
                            return instance;
                        } finally {
                            instance = null;
                        }
                    }
                }
            };
            // capture #prefs
            master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            // capture #app
            master.app = __scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty, since no static fields are injected.
     */
    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

    // meta producer

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_app_TimeProvider_MetaProducer {
        /**
         * volatile makes the double-checked read in getInstance() see a fully built TimeProvider.
         */
        private volatile TimeProvider instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends TimeProvider> getEntityClass() {
            return TimeProvider.class;
        }

        @Override
        public TimeProvider getInstance() {
            // Only the first caller builds the instance inside the lock. Every later caller gets
            // the same object, so the time-zone receiver is registered once per producer and all
            // users share one uptimeToSyncTimeDelta.
            if(instance == null) {
                synchronized (this) {
                    if(instance == null) {
                        instance = new TimeProvider();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            // Always true: this producer can create its entity.
            return true;
        }

    }

}
