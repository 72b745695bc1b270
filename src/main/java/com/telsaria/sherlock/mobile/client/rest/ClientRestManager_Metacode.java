/*
 * Connects ClientRestManager to the event bus and to the dependency scopes. applySubscribers
 * routes each UnsuccessfulResponseEvent on the bus to the manager's session handler. inject fills
 * the context, preferences, OkHttp interceptor and action executor, plus the two relogin action
 * providers. Both steps must have run on a manager before it can renew a session, because the
 * handler is reached only through the subscription and executes the injected actions.
 */
package com.telsaria.sherlock.mobile.client.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.rest.UnsuccessfulResponseEvent;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginCorporateAction;
import com.telsaria.sherlock.mobile.client.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.rest.ClientRestManager}
 *
 */
public class ClientRestManager_Metacode implements Metacode<ClientRestManager>, SubscriberMetacode<ClientRestManager>, InjectMetacode<ClientRestManager> {
    // metaclass adapter

    public ClientRestManager_Metacode() {
        super();
    }

    @Override
    public Class<ClientRestManager> getMasterClass() {
        return ClientRestManager.class;
    }

    // subscriber subscribers

    @Override
    public SubscriptionHandler applySubscribers(final EventBus bus, final ClientRestManager master) {
        SubscriptionHandler handler = new SubscriptionHandler();
        // The observer passes each event on unchanged; the handler is protected but still
        // reachable because this class shares its package, and the registration is recorded in the
        // handler under the event class.
        handler.add(UnsuccessfulResponseEvent.class, bus.register(UnsuccessfulResponseEvent.class, new EventObserver<UnsuccessfulResponseEvent>() {
            @Override
            public void onEvent(UnsuccessfulResponseEvent message) {
                master.onUnsuccessfulResponseEvent(message);
            }
        }, 0));
        // Returns the handler holding the single registration made above.
        return handler;
    }

    // inject #context, #prefs, #okHttpClientInterceptor, #actionExecutor, #reloginRetailActionProvider, #reloginCorporateActionProvider

    @Override
    public void inject(final MetaScope<?> metaScope, final ClientRestManager master) {
        // The two scope checks are independent: a scope that is both a ChinaAppScope and a
        // ClientAppScope fills all six fields, and one that is neither leaves them untouched.
        // getServerEndpoint reads prefs and context, so those two must be filled before it runs.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // capture #context
            master.context = __scope__.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
            // capture #prefs
            master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            // capture #okHttpClientInterceptor
            master.okHttpClientInterceptor = __scope__.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer().getInstance();
            // capture #actionExecutor
            master.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if(metaScope.isAssignable(ClientAppScope.class)) {
            // __scope__ is final because the anonymous providers below capture it.
            final ClientAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ClientAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // capture #reloginRetailActionProvider
            master.reloginRetailActionProvider = new Provider<ReloginRetailAction>() {
                // Each provider asks the scope for its action when get is called, not at injection
                // time, so an action is obtained only when a 401 or 403 triggers a relogin.
                @Override
                public ReloginRetailAction get() {
                    return __scope__.com_telsaria_sherlock_mobile_client_actions_login_ReloginRetailAction_ClientAppScope_MetaProducer().getInstance();
                }
            };
            // capture #reloginCorporateActionProvider
            master.reloginCorporateActionProvider = new Provider<ReloginCorporateAction>() {
                @Override
                public ReloginCorporateAction get() {
                    return __scope__.com_telsaria_sherlock_mobile_client_actions_login_ReloginCorporateAction_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
