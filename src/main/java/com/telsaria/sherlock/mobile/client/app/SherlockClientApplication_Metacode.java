/*
 * Connects SherlockClientApplication to the Jeta event bus and to injection. applySubscribers
 * registers the application for UpdatePassengerLocationEvent and returns a handler that holds that
 * registration. inject fills three fields, depending on which scopes the given scope is assignable
 * to: ActionExecutor and DbManager come from the China app scope, LocationUtils from the client
 * app scope. A scope matching neither check leaves all three fields as they were.
 */
package com.telsaria.sherlock.mobile.client.app;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.app.SherlockClientApplication}
 *
 */
public class SherlockClientApplication_Metacode implements Metacode<SherlockClientApplication>, SubscriberMetacode<SherlockClientApplication>, InjectMetacode<SherlockClientApplication> {
    // metaclass adapter

    public SherlockClientApplication_Metacode() {
        super();
    }

    @Override
    public Class<SherlockClientApplication> getMasterClass() {
        return SherlockClientApplication.class;
    }

    // subscriber subscribers

    @Override
    public SubscriptionHandler applySubscribers(final EventBus bus, final SherlockClientApplication master) {
        SubscriptionHandler handler = new SubscriptionHandler();
        // The registration returned by the bus is kept in the handler under the event class, and
        // the handler is returned to the caller.
        handler.add(SherlockClientApplication.UpdatePassengerLocationEvent.class, bus.register(SherlockClientApplication.UpdatePassengerLocationEvent.class, new EventObserver<SherlockClientApplication.UpdatePassengerLocationEvent>() {
            @Override
            public void onEvent(SherlockClientApplication.UpdatePassengerLocationEvent message) {
                // Forwards each event to the application's protected method, which this class can
                // call because it lives in the same package.
                master.onUpdatePassengerLocationEvent(message);
            }
        }, 0));
        return handler;
    }

    // inject #actionExecutor, #dbManager, #locationUtils

    @Override
    public void inject(final MetaScope<?> metaScope, final SherlockClientApplication master) {
        // Both checks run independently, so a scope assignable to both types fills all three
        // fields.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            // Declared final so the anonymous Lazy below can capture it and call the producer
            // later.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // capture #actionExecutor
            master.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            // capture #dbManager
            master.dbManager = new Lazy<DbManager>() {
                private DbManager instance;

                @Override
                public DbManager get() {
                    // Double-checked: the outer check skips the lock once the manager exists, and
                    // the inner check ensures that two threads racing the first get ask the
                    // producer only once.
                    if (instance == null) {
                        synchronized (this) {
                            if (instance == null) {
                                instance = __scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
                            }
                        }
                    }
                    return instance;
                }

                @Override
                public boolean isPresent() {
                    // True only between the first get and a release.
                    return instance != null;
                }

                @Override
                public DbManager release() {
                    // The finally block runs after the return value is taken, so release hands
                    // back the held manager (or null) and the next get asks the producer again.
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
        if(metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ClientAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // capture #locationUtils
            master.locationUtils = __scope__.com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
