/*
 * Sets LostPropertyListFragment's logger by name and takes the action activity class from the
 * client application scope. Only the class is taken from the producer, not an instance, because
 * the fragment uses it as the target of an Intent.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.lost_property;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the action activity class of LostPropertyListFragment.
 */
public class LostPropertyListFragment_Metacode implements Metacode<LostPropertyListFragment>,
        LogMetacode<LostPropertyListFragment>,
        InjectMetacode<LostPropertyListFragment> {

    @Override
    public Class<LostPropertyListFragment> getMasterClass() {
        return LostPropertyListFragment.class;
    }

    @Override
    public void applyLogger(LostPropertyListFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("LostPropertyListFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final LostPropertyListFragment master) {
        // With any other scope, baseActionActivityClass is not set.
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // getEntityClass lets the scope decide which BaseActionActivity subclass the bookings
            // open.
            master.baseActionActivityClass = metaScope.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Left empty, so static injection sets nothing here.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
