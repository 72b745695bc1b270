/*
 * Wires WelcomeMapFragment's annotated fields for the meta framework. It names the logger, looks
 * up the four views by id, and saves and restores the route context in a Bundle. It also injects
 * the action executor from the china app scope and sets the static provider from the client app
 * scope. That provider calls MetaProducerImpl, which builds a new fragment each time.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.welcome_map.WelcomeMapRouteContext;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class WelcomeMapFragment_Metacode
    implements
        Metacode<WelcomeMapFragment>,
        RetainMetacode<WelcomeMapFragment>,
        LogMetacode<WelcomeMapFragment>,
        FindViewMetacode<WelcomeMapFragment>,
        InjectMetacode<WelcomeMapFragment> {

    @Override
    public Class<WelcomeMapFragment> getMasterClass() {
        return WelcomeMapFragment.class;
    }

    @Override
    public void applyLogger(WelcomeMapFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("WelcomeMapFragment");
    }

    @Override
    public void applyFindViews(WelcomeMapFragment master, Activity activity) {
        // The activity form searches the whole window through its decor view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(WelcomeMapFragment master, View root) {
        // Each id is welcomeMapFragment_ plus the field name, including the id given explicitly
        // for mapLayout.
        master.pulsatorLayout = root
            .findViewById(R.id.welcomeMapFragment_pulsatorLayout);

        master.mapLayout = root
            .findViewById(R.id.welcomeMapFragment_mapLayout);

        master.baseLayout = root
            .findViewById(R.id.welcomeMapFragment_baseLayout);

        master.mapImageView = root
            .findViewById(R.id.welcomeMapFragment_mapImageView);
    }

    @Override
    public void applySaveRetains(WelcomeMapFragment master, Bundle state) {
        // Save and restore share this key; restoring casts the stored Serializable back to
        // WelcomeMapRouteContext.
        state.putSerializable("WelcomeMapFragment_routeContext", master.routeContext);
    }

    @Override
    public void applyRestoreRetains(WelcomeMapFragment master, Bundle state) {
        master.routeContext = (WelcomeMapRouteContext) state.getSerializable("WelcomeMapFragment_routeContext");
    }

    @Override
    public void inject(final MetaScope<?> scope, final WelcomeMapFragment master) {
        // Only a scope assignable to ChinaAppScope sets the executor; any other scope leaves it
        // unset.
        if (scope.isAssignable(ChinaAppScope.class))
            master.executor = ((ChinaAppScope_Metacode.MetaScopeImpl) scope)
                .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer()
                .getInstance();
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // With any scope not assignable to ClientAppScope, the provider is left as it was and
        // newInstance depends on it.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl __clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            WelcomeMapFragment.provider = new Provider<WelcomeMapFragment>() {
                @Override
                public WelcomeMapFragment get() {
                    return __clientScope
                        .com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_ClientAppScope_MetaProducer()
                        .getInstance();
                }
            };
        }
    }

    /**
     * Producer for the fragment type in the client app scope; getInstance keeps no instance, so
     * each provider call returns a new fragment.
     */
    public static class MetaProducerImpl
        implements
            ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_main_WelcomeMapFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends WelcomeMapFragment> getEntityClass() {
            return WelcomeMapFragment.class;
        }

        @Override
        public WelcomeMapFragment getInstance() {
            return new WelcomeMapFragment();
        }

        @Override
        public boolean isImplemented() {
            // Reports that this producer supplies instances itself.
            return true;
        }
    }
}
