package com.telsaria.sherlock.mobile.client.app.utils;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injection glue for AppUtils; it only does static injection, since AppUtils is used through
 * static members.
 */
public class AppUtils_Metacode implements Metacode<AppUtils>, InjectMetacode<AppUtils> {
    @Override
    public Class<AppUtils> getMasterClass() {
        return AppUtils.class;
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // Only a ClientAppScope sets the class; any other scope leaves it unchanged.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> casted = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Only the class the scope's producer makes is stored. No activity is built here.
            AppUtils.baseActionActivityClass = casted.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Empty because AppUtils has no instance fields to inject.
     */
    @Override
    public void inject(final MetaScope<?> scope, final AppUtils master) {}
}
