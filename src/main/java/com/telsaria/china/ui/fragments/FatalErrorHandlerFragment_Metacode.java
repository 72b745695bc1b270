/*
 * Wires FatalErrorHandlerFragment in three ways: it takes the logger named after the class,
 * injects SharedPreferences from the application scope, and subscribes the fragment to
 * FatalErrorEvent on the event bus. The subscription is wrapped in the returned
 * SubscriptionHandler, and calling unregisterAll on that handler is what stops delivery.
 * ChinaFragment keeps the handler it gets in onCreate and calls unregisterAll on it in onDestroy.
 */
package com.telsaria.china.ui.fragments;

import com.telsaria.china.app.ChinaExceptionHandler;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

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
 * Wires FatalErrorHandlerFragment's logger, its preferences and its fatal error subscription.
 */
public class FatalErrorHandlerFragment_Metacode implements
        Metacode<FatalErrorHandlerFragment>,
        LogMetacode<FatalErrorHandlerFragment>,
        SubscriberMetacode<FatalErrorHandlerFragment>,
        InjectMetacode<FatalErrorHandlerFragment> {

    @Override
    public Class<FatalErrorHandlerFragment> getMasterClass() {
        return FatalErrorHandlerFragment.class;
    }

    @Override
    public void applyLogger(final FatalErrorHandlerFragment master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("FatalErrorHandlerFragment");
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus eventBus, final FatalErrorHandlerFragment master) {
        final SubscriptionHandler subscriptionHandler = new SubscriptionHandler();
        // The handler files the bus registration under the event class, so that unregisterAll can
        // find it and remove it.
        subscriptionHandler.add(
                ChinaExceptionHandler.FatalErrorEvent.class,
                eventBus.register(ChinaExceptionHandler.FatalErrorEvent.class, new EventObserver<ChinaExceptionHandler.FatalErrorEvent>() {
                    @Override
                    public void onEvent(ChinaExceptionHandler.FatalErrorEvent event) {
                        // Every FatalErrorEvent posted on this bus goes straight to the fragment's
                        // handler method; nothing is filtered at this point.
                        master.onFatalErrorEvent(event);
                    }
                }, 0)
        );
        return subscriptionHandler;
    }

    @Override
    public void inject(final MetaScope<?> metaScope, final FatalErrorHandlerFragment master) {
        // Only an application-scope injection sets prefs; injecting with an activity scope leaves
        // the field as it was.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }
}
