/*
 * Sets the logger of LoadBookingFromEmailActivity and injects the two activity classes it may
 * start next, the main screen and the welcome screen, taking each from a producer of the client
 * scope.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Injection for LoadBookingFromEmailActivity: the two classes it can start next.
 */
public class LoadBookingFromEmailActivity_Metacode implements Metacode<LoadBookingFromEmailActivity>,
        LogMetacode<LoadBookingFromEmailActivity>, InjectMetacode<LoadBookingFromEmailActivity> {
    @Override
    public Class<LoadBookingFromEmailActivity> getMasterClass() {
        return LoadBookingFromEmailActivity.class;
    }

    @Override
    public void applyLogger(LoadBookingFromEmailActivity master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("LoadBookingFromEmailActivity");
    }

    @Override
    public void inject(final MetaScope<?> scope, final LoadBookingFromEmailActivity master) {
        // Only a scope assignable to ClientAppScope fills the two fields; with any other scope
        // they keep their current values. The cast assumes such a scope is
        // ClientAppScope_Metacode's MetaScopeImpl.
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // getEntityClass returns the class the scope registers, which may be a subclass, as
            // the wildcard types of the fields allow.
            master.mainActivityClass = clientScope.com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.welcomeActivityClass = clientScope.com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
