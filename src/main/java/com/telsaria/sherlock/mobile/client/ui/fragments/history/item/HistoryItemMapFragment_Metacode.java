/*
 * Connects HistoryItemMapFragment to the Jeta framework. It fills the fragment's dependency fields
 * from whichever scope is passed in, installs a static provider that builds fragments through the
 * client scope's producer, and subscribes the fragment to job-update events on an event bus.
 * inject must run before the fragment reads routeUtils, prefs or getDirectionDataAction.
 * MetaProducerImpl is the client scope's producer for the fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdatedEvent;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class HistoryItemMapFragment_Metacode implements Metacode<HistoryItemMapFragment>,
        SubscriberMetacode<HistoryItemMapFragment>, InjectMetacode<HistoryItemMapFragment> {

    @Override
    public Class<HistoryItemMapFragment> getMasterClass() {
        return HistoryItemMapFragment.class;
    }

    @Override
    public void inject(final MetaScope<?> __scope__, final HistoryItemMapFragment master) {
        // The two scope checks are independent. A scope assignable to both types fills all three
        // fields, and one matching neither leaves them unchanged.
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl __impl__ = (ChinaAppScope_Metacode.MetaScopeImpl) __scope__;
            master.routeUtils = __impl__.com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = __impl__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        if (__scope__.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl __impl__ = (ClientAppScope_Metacode.MetaScopeImpl) __scope__;
            master.getDirectionDataAction = __impl__.com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> __scope__) {
        if (__scope__.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl __impl__ = (ClientAppScope_Metacode.MetaScopeImpl) __scope__;
            // The anonymous provider keeps a reference to __impl__, so every get() call asks the
            // client scope's producer at that moment. For a scope that is not a ClientAppScope,
            // the static provider is left as it was.
            HistoryItemMapFragment.provider = new Provider<HistoryItemMapFragment>() {
                @Override
                public HistoryItemMapFragment get() {
                    return __impl__.com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus __bus__, final HistoryItemMapFragment __master__) {
        SubscriptionHandler __handler__ = new SubscriptionHandler();
        // The registration returned by register, made with priority 0, is stored in the handler
        // under JobUpdatedEvent, so the caller holds it through the returned handler.
        __handler__.add(JobUpdatedEvent.class, __bus__.register(JobUpdatedEvent.class, new EventObserver<JobUpdatedEvent>() {
            @Override
            public void onEvent(JobUpdatedEvent __event__) {
                // Each JobUpdatedEvent delivered by the bus is passed unchanged to the fragment
                // captured when the subscription was applied.
                __master__.onJobUpdatedEvent(__event__);
            }
        }, 0));
        return __handler__;
    }


    static public class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_history_item_HistoryItemMapFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }


        @Override
        public Class<? extends HistoryItemMapFragment> getEntityClass() {
            return HistoryItemMapFragment.class;
        }

        @Override
        public HistoryItemMapFragment getInstance() {
            // A new fragment is built on every call with nothing cached, so each get() on the
            // static provider returns a distinct instance.
            return new HistoryItemMapFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

    }
}
