/*
 * Wires a ChinaApplication instance to the jeta helpers. It sets its logger under the fixed name
 * "ChinaApplication" and subscribes two of its handlers to the event bus. It also fills prefs and
 * a lazy prefsInitializer from a ChinaAppScope. Each method writes straight into the master's
 * fields, so those fields must stay visible to this package. The fatal-error and before-kill
 * events it subscribes to are the ones ChinaExceptionHandler publishes on an uncaught exception.
 */
package com.telsaria.china.app;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.prefs.SharedPreferencesInitializer;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.observer.EventObserver;

/**
 * Meta class generated for {@link com.telsaria.china.app.ChinaApplication}
 *
 */
public class ChinaApplication_Metacode implements Metacode<ChinaApplication>, LogMetacode<ChinaApplication>, SubscriberMetacode<ChinaApplication>, InjectMetacode<ChinaApplication> {
    // metaclass adapter

    public ChinaApplication_Metacode() {
        super();
    }

    /**
     * Ties this helper to ChinaApplication so the library can match helper and target.
     */
    @Override
    public Class<ChinaApplication> getMasterClass() {
        return ChinaApplication.class;
    }

    // log logger

    @Override
    public void applyLogger(final ChinaApplication master, NamedLoggerProvider<?> loggerProvider) {
        // The cast means the provider must return the app's own Logger type for this name, or a
        // ClassCastException is thrown here.
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("ChinaApplication");
    }

    // subscriber subscribers

    @Override
    @SuppressWarnings("unchecked")
    public SubscriptionHandler applySubscribers(final EventBus bus, final ChinaApplication master) {
        // Collects the registration returned by each bus.register call, so both subscriptions come
        // back to the caller as one handle.
        SubscriptionHandler handler = new SubscriptionHandler();
        // Forwards BeforeKillAppEvent to master.onBeforeKillAppEvent; ChinaExceptionHandler
        // publishes this just before killing the process. The last argument is passed to the bus
        // as Integer.MIN_VALUE, the lowest possible int.
        handler.add(BeforeKillAppEvent.class, bus.register(BeforeKillAppEvent.class, new EventObserver<BeforeKillAppEvent>() {
            @Override
            public void onEvent(BeforeKillAppEvent message) {
                master.onBeforeKillAppEvent(message);
            }
        }, Integer.MIN_VALUE));
        // Forwards FatalErrorEvent to master.onFatalErrorEvent; ChinaExceptionHandler publishes it
        // only on the first crash, after storing the cause and before BeforeKillAppEvent.
        handler.add(ChinaExceptionHandler.FatalErrorEvent.class, bus.register(ChinaExceptionHandler.FatalErrorEvent.class, new EventObserver<ChinaExceptionHandler.FatalErrorEvent>() {
            @Override
            public void onEvent(ChinaExceptionHandler.FatalErrorEvent message) {
                master.onFatalErrorEvent(message);
            }
        }, Integer.MIN_VALUE));
        return handler;
    }

    // inject #prefs, #prefsInitializer

    @Override
    public void inject(final MetaScope<?> metaScope, final ChinaApplication master) {
        // Fields are set only for a ChinaAppScope; with any other scope, prefs and
        // prefsInitializer keep their previous values.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #prefs
            master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            // capture #prefsInitializer
            master.prefsInitializer = new Lazy<SharedPreferencesInitializer>() {
                // Holds the SharedPreferencesInitializer once it has been fetched; it starts null,
                // so nothing is created until get() runs.
                private SharedPreferencesInitializer instance;

                @Override
                public SharedPreferencesInitializer get() {
                    // The first get() asks the scope's producer for the initializer inside the
                    // lock. Later calls return the same reference until release() clears it.
                    if (instance == null) {
                        synchronized (this) {
                            if (instance == null) {
                                instance = __scope__.com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer().getInstance();
                            }
                        }
                    }
                    return instance;
                }

                @Override
                public boolean isPresent() {
                    // True only between a get() and the next release().
                    return instance != null;
                }

                @Override
                public SharedPreferencesInitializer release() {
                    // Returns the held instance, then clears it in finally, so the following get()
                    // asks the producer again.
                    synchronized (this) {
                        try {
                            return instance;
                        } finally {
                            instance = null;
                        }
                    }
                }
            };
        }
    }

    /**
     * Empty because ChinaApplication has no static members to inject.
     */
    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
