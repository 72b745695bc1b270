/*
 * Binds BaseToolbarActivity: finds its toolbar view, subscribes it to CheckPolicyAgreementEvent on
 * the event bus, and injects its DialogManager and the Class of the action activity it opens.
 * applySubscribers registers an observer that forwards each event to the activity's protected
 * handler, which this class can call because both are in the same package. The returned
 * SubscriptionHandler records that registration keyed by event class.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class BaseToolbarActivity_Metacode implements Metacode<BaseToolbarActivity>,
        FindViewMetacode<BaseToolbarActivity>, SubscriberMetacode<BaseToolbarActivity>, InjectMetacode<BaseToolbarActivity> {
    @Override
    public Class<BaseToolbarActivity> getMasterClass() {
        return BaseToolbarActivity.class;
    }

    @Override
    public void applyFindViews(BaseToolbarActivity master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseToolbarActivity master, View view) {
        // Uses the same R.id.toolbar as BaseArrivalDetailsActivity_Metacode, which binds it to its
        // own toolbarView field.
        master.toolbar = (ToolbarView) view.findViewById(R.id.toolbar);
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus bus, final BaseToolbarActivity master) {
        // A new handler and a new bus registration are made on every call, so calling this twice
        // makes the activity receive each event twice.
        SubscriptionHandler subscriptionHandler = new SubscriptionHandler();
        //noinspection Convert2Lambda
        subscriptionHandler.add(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent.class, bus.register(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent.class, new EventObserver<BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent>() {
            @Override
            public void onEvent(BaseSearchAddressOnMapSubscriptionService.CheckPolicyAgreementEvent event) {
                // Forwards the event unchanged; thread switching and the resumed check are left to
                // the activity's handler.
                master.onCheckPolicyAgreementEvent(event);
            }
        }, 0));
        return subscriptionHandler;
    }

    @Override
    public void inject(final MetaScope<?> scope,final BaseToolbarActivity master) {
        // The two scope checks are independent: an activity scope supplies dialogManager, a client
        // app scope supplies baseActionActivityClass, and a scope matching neither leaves both
        // null.
        if (scope.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl activityScope = (ActivityScope_Metacode.MetaScopeImpl) scope;
            master.dialogManager = activityScope.com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.baseActionActivityClass = clientScope.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Empty, so static injection through this class does nothing.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
