/*
 * Prepares MyAddressDetailsActivity: sets its logger, looks up its root container in the window,
 * and injects the action executor from the core scope and the action activity class from the
 * client scope. Each scope check runs on its own, so a scope assignable to both fills both fields,
 * while one assignable to neither fills none. The nested producer gives ClientAppScope the
 * activity class and plain instances of it.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the root container and the injected action executor and action activity
 * class onto MyAddressDetailsActivity.
 */
public class MyAddressDetailsActivity_Metacode implements Metacode<MyAddressDetailsActivity>,
        LogMetacode<MyAddressDetailsActivity>, FindViewMetacode<MyAddressDetailsActivity>,
        InjectMetacode<MyAddressDetailsActivity> {
    @Override
    public Class<MyAddressDetailsActivity> getMasterClass() {
        return MyAddressDetailsActivity.class;
    }

    @Override
    public void applyLogger(MyAddressDetailsActivity master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("MyAddressDetailsActivity");
    }

    /**
     * The decor view is the root of the whole window, so the View overload searches everything the
     * activity shows.
     */
    @Override
    public void applyFindViews(MyAddressDetailsActivity master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MyAddressDetailsActivity master, View view) {
        // The field stays null when no view carries that id.
        master.rootContainer = (RelativeLayout) view.findViewById(R.id.myAddressDetailsActivity_rootContainer);
    }

    @Override
    public void inject(final MetaScope<?> scope, final MyAddressDetailsActivity master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The executor is whatever the scope's producer returns from getInstance, fetched
            // again each time inject runs.
            master.actionExecutor = chinaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // MyAddressDetailsActivity declares its own baseActionActivityClass, which hides the
            // one that BaseFragmentActivity_Metacode fills, so this one is set here.
            master.baseActionActivityClass = clientScope.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Injects nothing into static fields.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        /**
         * Reports MyAddressDetailsActivity itself, not a subclass.
         */
        @Override
        public Class<? extends MyAddressDetailsActivity> getEntityClass() {
            return MyAddressDetailsActivity.class;
        }

        /**
         * Creates the activity with its plain constructor, not through an Intent, so Android does
         * not run its lifecycle.
         */
        @Override
        public MyAddressDetailsActivity getInstance() {
            return new MyAddressDetailsActivity();
        }
    }
}
