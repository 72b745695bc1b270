/*
 * Connects FavoriteAddressesListFragment to the injection framework. It names the fragment's
 * logger, saves and restores the customer type in a Bundle, and takes the action executor from the
 * application-wide scope. It also provides the producer through which the client scope creates the
 * fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the action executor and the retained customer type of
 * FavoriteAddressesListFragment.
 */
public class FavoriteAddressesListFragment_Metacode implements Metacode<FavoriteAddressesListFragment>,
        LogMetacode<FavoriteAddressesListFragment>,
        RetainMetacode<FavoriteAddressesListFragment>,
        InjectMetacode<FavoriteAddressesListFragment> {

    @Override
    public Class<FavoriteAddressesListFragment> getMasterClass() {
        return FavoriteAddressesListFragment.class;
    }

    @Override
    public void applyLogger(FavoriteAddressesListFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("FavoriteAddressesListFragment");
    }

    @Override
    public void applySaveRetains(FavoriteAddressesListFragment master, Bundle bundle) {
        // The key includes the class name, so it does not collide with keys that other classes
        // build the same way.
        bundle.putSerializable("FavoriteAddressesListFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(FavoriteAddressesListFragment master, Bundle bundle) {
        // Read back under the same key; a bundle without that key gives null.
        master.customerType = (CustomerType) bundle.getSerializable("FavoriteAddressesListFragment_customerType");
    }

    @Override
    public void inject(final MetaScope<?> scope, final FavoriteAddressesListFragment master) {
        // Only a ChinaAppScope-compatible scope sets actionExecutor, which initAdapter uses to run
        // its request.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = metaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

    /**
     * The producer ClientAppScope uses for this fragment type.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_main_FavoriteAddressesListFragment_MetaProducer {

        /**
         * The scope this producer belongs to, kept as it was given.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends FavoriteAddressesListFragment> getEntityClass() {
            return FavoriteAddressesListFragment.class;
        }

        @Override
        public FavoriteAddressesListFragment getInstance() {
            // Each call makes a new fragment with neither a customer type nor a listener;
            // newInstance is the way to set both.
            return new FavoriteAddressesListFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
