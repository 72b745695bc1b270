/*
 * Connects SelectAddressAdapter to the dependency scopes: it names the adapter's logger, fills its
 * preferences from an app scope, and offers a producer that client scope code calls to build an
 * adapter. The producer holds the client scope it was made with and passes every argument straight
 * to the adapter's constructor, so each adapter's settings, service and listeners come from the
 * caller, not from the scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;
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
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the preferences of SelectAddressAdapter; its producer builds the adapter
 * from the arguments of each call.
 */
public class SelectAddressAdapter_Metacode implements Metacode<SelectAddressAdapter>,
        LogMetacode<SelectAddressAdapter>,
        InjectMetacode<SelectAddressAdapter> {

    @Override
    public Class<SelectAddressAdapter> getMasterClass() {
        return SelectAddressAdapter.class;
    }

    @Override
    public void applyLogger(SelectAddressAdapter master, NamedLoggerProvider<?> loggerProvider) {
        // The logger name is fixed text, so renaming the class does not rename its log tag; the
        // cast needs the provider to hand out the app's Logger type.
        master.logger = (Logger) loggerProvider.get("SelectAddressAdapter");
    }

    @Override
    public void inject(final MetaScope<?> scope, final SelectAddressAdapter master) {
        // Only a scope assignable to ChinaAppScope supplies the preferences; under any other scope
        // prefs keeps its prior value.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty because the adapter has no static injection points.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_SelectAddressAdapter_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends SelectAddressAdapter> getEntityClass() {
            return SelectAddressAdapter.class;
        }

        /**
         * Builds a new adapter on each call; the arguments arrive in the same order the
         * constructor takes them, so the two signatures must change together.
         */
        @Override
        public SelectAddressAdapter getInstance(SystemSettings systemSettings, JobService service, AddressSearchType addressSearchType,
                CustomerType customerType, boolean jobContextExist,
                OnListItemSelectedListener<WrappedEntity<RecentAddress>> listItemSelectedListener,
                OnFavouriteAddressActionListener favouriteAddressListener,
                OnSelectAddressOptionListener selectAddressOptionListener) {
            return new SelectAddressAdapter(systemSettings, service, addressSearchType, customerType, jobContextExist,
                    listItemSelectedListener, favouriteAddressListener, selectAddressOptionListener);
        }

        /**
         * Reporting true tells the scope this producer can build adapters.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
