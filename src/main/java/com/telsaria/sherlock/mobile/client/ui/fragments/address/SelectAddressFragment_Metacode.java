/*
 * Wires SelectAddressFragment to its scopes. Instance injection sets the action executor from an
 * app scope and, under a client scope, an adapter factory that forwards each call to the scope's
 * adapter producer. Static injection sets the provider that newInstance uses, and each provider
 * call asks the scope's fragment producer for a fragment. MetaProducerImpl is a fragment producer
 * that builds a fresh fragment per call.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnSelectAddressOptionListener;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Binds the action executor, the adapter factory and the static provider of SelectAddressFragment.
 */
public class SelectAddressFragment_Metacode implements Metacode<SelectAddressFragment>, InjectMetacode<SelectAddressFragment> {

    @Override
    public Class<SelectAddressFragment> getMasterClass() {
        return SelectAddressFragment.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final SelectAddressFragment master) {
        // The two scope checks are independent: a scope assignable to both types fills both
        // fields, and a scope matching neither leaves them as they were.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = metaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The anonymous factory holds on to metaScope, so adapters are built from the scope
            // that injected this fragment, even when created later in initAdapter.
            master.factory = new SelectAddressFragment.MetaFactory() {
                @Override
                public SelectAddressAdapter getSelectAddressAdapter(SystemSettings systemSettings, JobService service,
                        AddressSearchType addressSearchType, CustomerType customerType, boolean jobContextExist,
                        OnListItemSelectedListener<WrappedEntity<RecentAddress>> listItemSelectedListener,
                        OnFavouriteAddressActionListener favouriteAddressListener,
                        OnSelectAddressOptionListener selectAddressOptionListener) {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_ClientAppScope_MetaProducer()
                            .getInstance(systemSettings, service, addressSearchType, customerType, jobContextExist,
                                    listItemSelectedListener, favouriteAddressListener, selectAddressOptionListener);
                }
            };
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // Only a client scope assigns the provider that SelectAddressFragment.newInstance relies
        // on.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            SelectAddressFragment.provider = new Provider<SelectAddressFragment>() {
                @Override
                public SelectAddressFragment get() {
                    // Each get goes back to the scope's producer at call time rather than caching
                    // a fragment.
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends SelectAddressFragment> getEntityClass() {
            return SelectAddressFragment.class;
        }

        /**
         * Uses the no-argument constructor; customer and search type are set afterwards by
         * newInstance.
         */
        @Override
        public SelectAddressFragment getInstance() {
            return new SelectAddressFragment();
        }

        /**
         * True tells the scope this producer can build fragments.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
