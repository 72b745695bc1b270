/*
 * Connects SearchAddressMapFragment to the Jeta framework. It names the fragment's logger,
 * subscribes the fragment to menu-click events on the bus, saves and restores two of its fields in
 * the state Bundle, and fills its dialog manager, action executor and position provider from the
 * matching scope. Every method writes straight into the fragment's protected fields, so renaming
 * or retyping those fields means changing this class too.
 */
package com.telsaria.china.ui.fragments.map;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.ui.dialogs.MenuDialogFragment;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.observer.EventObserver;

public class SearchAddressMapFragment_Metacode implements
        Metacode<SearchAddressMapFragment>,
        LogMetacode<SearchAddressMapFragment>,
        SubscriberMetacode<SearchAddressMapFragment>,
        RetainMetacode<SearchAddressMapFragment>,
        InjectMetacode<SearchAddressMapFragment> {

    @Override
    public Class<SearchAddressMapFragment> getMasterClass() {
        return SearchAddressMapFragment.class;
    }

    @Override
    public void applyLogger(final SearchAddressMapFragment master, final NamedLoggerProvider<?> loggerProvider) {
        // The logger is requested under the fragment's class name and cast to the app's Logger
        // type.
        master.logger = (Logger) loggerProvider.get("SearchAddressMapFragment");
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus eventBus, final SearchAddressMapFragment master) {
        final SubscriptionHandler subscriptionHandler = new SubscriptionHandler();
        // Forwards every OnMenuItemClickEvent to the fragment, which filters by dialog tag itself.
        // The returned handler holds this registration.
        subscriptionHandler.add(
                MenuDialogFragment.OnMenuItemClickEvent.class,
                eventBus.register(MenuDialogFragment.OnMenuItemClickEvent.class, new EventObserver<MenuDialogFragment.OnMenuItemClickEvent>() {
                    @Override
                    public void onEvent(MenuDialogFragment.OnMenuItemClickEvent event) {
                        master.onMenuItemClickEvent(event);
                    }
                }, 0)
        );
        return subscriptionHandler;
    }

    @Override
    public void applySaveRetains(SearchAddressMapFragment master, Bundle savedInstanceState) {
        // Keys carry the class name as a prefix so they do not collide with other entries in the
        // same Bundle; LatLng is stored as a Parcelable.
        savedInstanceState.putBoolean("SearchAddressMapFragment_returnOneAddress", master.returnOneAddress);
        savedInstanceState.putParcelable("SearchAddressMapFragment_startLocation", master.startLocation);
    }

    @Override
    public void applyRestoreRetains(SearchAddressMapFragment master, Bundle savedInstanceState) {
        // A missing key yields false and null, and a null startLocation makes updateViews fall
        // back to the default point.
        master.returnOneAddress = savedInstanceState.getBoolean("SearchAddressMapFragment_returnOneAddress");
        master.startLocation = (LatLng) savedInstanceState.getParcelable("SearchAddressMapFragment_startLocation");
    }

    @Override
    public void inject(final MetaScope<?> metaScope, final SearchAddressMapFragment master) {
        // ActivityScope
        if (metaScope.isAssignable(ActivityScope.class)) {
            master.dialogManager = ((ActivityScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
        }

        // ChinaAppScope
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            master.executor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.currentPositionProvider = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope).com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }
}
