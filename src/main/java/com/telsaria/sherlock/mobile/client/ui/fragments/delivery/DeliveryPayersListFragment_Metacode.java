/*
 * Connects a DeliveryPayersListFragment to the meta framework. It names the fragment's logger,
 * binds its three views by id, saves and restores its customer type and stop list through a
 * Bundle, and sets a static provider for new instances. Views are found under a given view, or
 * under the window's decor view when an Activity is passed. Saving and restoring use the same
 * keys, so a Bundle written by applySaveRetains restores both fields. The provider is assigned
 * only when the scope is a ClientAppScope, and the nested producer builds a new fragment on every
 * request.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.delivery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class DeliveryPayersListFragment_Metacode implements Metacode<DeliveryPayersListFragment>, LogMetacode<DeliveryPayersListFragment>, FindViewMetacode<DeliveryPayersListFragment>, RetainMetacode<DeliveryPayersListFragment>, InjectMetacode<DeliveryPayersListFragment> {
    @Override
    public Class<DeliveryPayersListFragment> getMasterClass() {
        return DeliveryPayersListFragment.class;
    }

    @Override
    public void applyLogger(DeliveryPayersListFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is requested under the fragment's simple class name and cast to Logger, so
        // the named provider must return that type.
        master.logger = (Logger) loggerProvider.get("DeliveryPayersListFragment");
    }

    @Override
    public void applyFindViews(DeliveryPayersListFragment master, Activity source) {
        // Searches the whole window hierarchy, so an id anywhere in the activity's layout can be
        // found here.
        applyFindViews(master, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(DeliveryPayersListFragment master, View source) {
        // findViewById returns null for an id that is not in the source hierarchy, so a missing
        // view leaves its field null and does not fail here.
        master.bottomSheetLayout = (CoordinatorLayout) source.findViewById(R.id.deliveryPayersListFragment_bottomSheetLayout);
        master.payerBottomSheet = (LinearLayout) source.findViewById(R.id.deliveryPayersListFragment_payerBottomSheet);
        master.payersListContainer = (LinearLayout) source.findViewById(R.id.deliveryPayersListFragment_payersListContainer);
    }

    @Override
    public void applySaveRetains(DeliveryPayersListFragment master, Bundle outState) {
        // The keys start with the fragment name so they do not clash with other entries in a
        // shared saved-state Bundle.
        outState.putSerializable("DeliveryPayersListFragment_customerType", master.customerType);
        outState.putSerializable("DeliveryPayersListFragment_stops", master.stops);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void applyRestoreRetains(DeliveryPayersListFragment master, Bundle inState) {
        // A missing key gives null, so restoring from a Bundle without these entries sets both
        // fields to null; the list cast is unchecked.
        master.customerType = (CustomerType) inState.getSerializable("DeliveryPayersListFragment_customerType");
        master.stops = (ArrayList<Stop>) inState.getSerializable("DeliveryPayersListFragment_stops");
    }

    @Override
    public void inject(MetaScope<?> metaScope, DeliveryPayersListFragment master) {
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
        // Other scopes leave provider untouched, and each get() asks the scope's producer for an
        // instance when it is called, not once here.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            DeliveryPayersListFragment.provider = new Provider<DeliveryPayersListFragment>() {
                @Override
                public DeliveryPayersListFragment get() {
                    return s.com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Producer the client scope can use for this fragment; the stored scope is not read by any
     * method here.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_delivery_DeliveryPayersListFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends DeliveryPayersListFragment> getEntityClass() {
            return DeliveryPayersListFragment.class;
        }

        @Override
        public DeliveryPayersListFragment getInstance() {
            // Builds a fresh fragment on each call, so no two callers share an instance.
            return new DeliveryPayersListFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
