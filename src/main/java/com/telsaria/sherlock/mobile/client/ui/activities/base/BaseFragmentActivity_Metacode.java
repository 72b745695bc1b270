/*
 * Jeta metacode for BaseFragmentActivity. applySubscribers registers one observer for
 * CheckPolicyAgreementEvent on the bus and returns the handler holding that registration, while
 * inject fills dialogManager from an ActivityScope and baseActionActivityClass from a
 * ClientAppScope. A scope can match both checks, one, or neither, and an unmatched field stays as
 * it was.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

/**
 * Binds the policy agreement subscription and the injected dialog manager and action activity
 * class onto BaseFragmentActivity.
 */
public class BaseFragmentActivity_Metacode implements Metacode<BaseFragmentActivity>,
        SubscriberMetacode<BaseFragmentActivity>, InjectMetacode<BaseFragmentActivity> {
    @Override
    public Class<BaseFragmentActivity> getMasterClass() {
        return BaseFragmentActivity.class;
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus bus, final BaseFragmentActivity master) {
        // Collects the bus registrations made here, keyed by event class, and is returned to the
        // caller.
        SubscriptionHandler subscriptionHandler = new SubscriptionHandler();
        //noinspection Convert2Lambda
        subscriptionHandler.add(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent.class, bus.register(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent.class, new EventObserver<BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent>() {
            @Override
            public void onEvent(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent event) {
                // Reachable though protected because this metacode is in the same package; the
                // observer holds master for as long as the registration lasts.
                master.onCheckPolicyAgreementEvent(event);
            }
        }, 0));
        return subscriptionHandler;
    }

    @Override
    public void inject(final MetaScope<?> scope, final BaseFragmentActivity master) {
        // Checked apart from the ClientAppScope branch, so a scope assignable to both fills both
        // fields.
        if (scope.isAssignable(ActivityScope.class)) {
            // Raw cast to the generated ActivityScope implementation; any other scope object
            // throws ClassCastException.
            ActivityScope_Metacode.MetaScopeImpl activityScope = (ActivityScope_Metacode.MetaScopeImpl) scope;
            master.dialogManager = activityScope.com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Only the class is taken, through getEntityClass, not an instance, because the
            // activity is later started with an Intent naming it.
            master.baseActionActivityClass = clientScope.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * No static fields to inject.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
