/*
 * Binds MainActivity to the Jeta and Androjeta runtime through generated glue code. It sets the
 * activity's logger, looks up its views, saves and restores selected fields through a Bundle, and
 * registers two event observers on an EventBus. It also fills dependency fields from whichever
 * scopes the given MetaScope is assignable to. A nested producer lets ClientAppScope hand out the
 * MainActivity class or new instances of it. Every method writes directly into the activity's
 * fields, so those fields must stay visible to this package.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import java.util.ArrayList;
import java.util.HashSet;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.IdsFilter;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.observer.EventObserver;

public class MainActivity_Metacode implements
        Metacode<MainActivity>, InjectMetacode<MainActivity>,
        LogMetacode<MainActivity>, SubscriberMetacode<MainActivity>,
        RetainMetacode<MainActivity>, FindViewMetacode<MainActivity> {

    @Override
    public Class<MainActivity> getMasterClass() {
        return MainActivity.class;
    }

    @Override
    public void applyLogger(MainActivity master, NamedLoggerProvider<?> provider) {
        // The logger is requested under the fixed name "MainActivity". The cast throws
        // ClassCastException if the provider returns anything other than a Logger.
        master.logger = (Logger) provider.get("MainActivity");
    }

    @Override
    public void applyFindViews(MainActivity master, Activity root) {
        // The Activity overload delegates to the View overload using the window's decor view, so
        // the whole window hierarchy is searched. The layout must already be set, or the lookups
        // find nothing.
        applyFindViews(master, root.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(MainActivity master, View root) {
        // findViewById returns null for an id missing from the current hierarchy, leaving that
        // field null. A view of a different type under the same id makes the cast throw
        // ClassCastException.
        master.activeBookingsCountTextView = (TextView) root.findViewById(R.id.mainActivity_activeBookingsCountTextView);
        master.drawerLayout = (DrawerLayout) root.findViewById(R.id.mainActivity_drawerLayout);
        master.favoriteBookingButton = (LinearLayout) root.findViewById(R.id.mainActivity_favoriteBookingButton);
        master.navigationView = (NavigationView) root.findViewById(R.id.mainActivity_navigationView);
        master.followYourDriverButton = (LinearLayout) root.findViewById(R.id.mainActivity_followYourDriverButton);
        master.confirmPickupDateImageView = (ImageView) root.findViewById(R.id.mainActivity_confirmPickupDateImageView);
        master.pickupLaterLayout = (LinearLayout) root.findViewById(R.id.mainActivity_pickupLaterLayout);
        // Unlike the other lookups, the toolbar and pickupButtonsLayout ids have no mainActivity_
        // prefix, so they resolve against whatever layout holds those shared ids.
        master.toolbarView = (ToolbarView) root.findViewById(R.id.toolbar);
        master.pickupButtonsLayout = (LinearLayout) root.findViewById(R.id.pickupButtonsLayout);
        master.pickupNowLayout = (LinearLayout) root.findViewById(R.id.mainActivity_pickupNowLayout);
        master.confirmPickupDateTextView = (CustomerTypeTextView) root.findViewById(R.id.mainActivity_confirmPickupDateTextView);
        master.activeBookingsCountLayout = (LinearLayout) root.findViewById(R.id.mainActivity_activeBookingsCountLayout);
        master.favoriteAddressButton = (LinearLayout) root.findViewById(R.id.mainActivity_favoriteAddressButton);
        master.confirmPickupTextView = (CustomerTypeTextView) root.findViewById(R.id.mainActivity_confirmPickupTextView);
    }

    @Override
    public void applySaveRetains(MainActivity master, Bundle bundle) {
        // Each key is the class name plus the field name. A key must match exactly the one read in
        // applyRestoreRetains, or the value comes back missing.
        bundle.putSerializable("MainActivity_activeBookings", master.activeBookings);
        bundle.putBoolean("MainActivity_monitorActiveJobsServiceInited", master.monitorActiveJobsServiceInited);
        bundle.putSerializable("MainActivity_dropAddress", master.dropAddress);
        bundle.putSerializable("MainActivity_unratedBookingSet", master.unratedBookingSet);
    }

    @Override
    public void applyRestoreRetains(MainActivity master, Bundle bundle) {
        // A key absent from the bundle restores object fields as null and the boolean as false,
        // overwriting whatever the fields held. The raw casts to ArrayList and HashSet do not
        // check element types.
        master.activeBookings = (ArrayList) bundle.getSerializable("MainActivity_activeBookings");
        master.monitorActiveJobsServiceInited = bundle.getBoolean("MainActivity_monitorActiveJobsServiceInited");
        master.dropAddress = (Address) bundle.getSerializable("MainActivity_dropAddress");
        master.unratedBookingSet = (HashSet) bundle.getSerializable("MainActivity_unratedBookingSet");
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus eventBus, final MainActivity master) {

        // The handler records each registration under its event class and is returned, so the
        // caller keeps every subscription made here.
        SubscriptionHandler handler = new SubscriptionHandler();

        // Each UpdateActiveJobsEvent is passed unchanged to onUpdateActiveJobEvent, with no
        // filtering.
        handler.add(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent.class,
                eventBus.register(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent.class,
                        new EventObserver<BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent>() {
                            @Override
                            public void onEvent(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent event) {
                                master.onUpdateActiveJobEvent(event);
                            }
                        }, 0
                )
        );

        handler.add(ClientRestAction.ReloginFailedMessage.class,
                eventBus.register(ClientRestAction.ReloginFailedMessage.class,
                                new EventObserver<ClientRestAction.ReloginFailedMessage>() {
                                    @Override
                                    public void onEvent(ClientRestAction.ReloginFailedMessage event) {
                                        // only messages with id 900 are handled
                                        if (!new IdsFilter(900).accepts(null, null, event)) {
                                            return;
                                        }
                                        master.onAccountOnHoldResponse(event);
                                    }
                                }, 0
                        )
        );

        return handler;
    }

    @Override
    public void inject(final MetaScope<?> scope, final MainActivity master) {
        // The two scope checks are independent. A scope assignable to both fills both groups of
        // fields, and a scope matching neither leaves every injected field untouched.
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast assumes that any scope assignable to ChinaAppScope is a
            // ChinaAppScope_Metacode.MetaScopeImpl. Any other implementation throws
            // ClassCastException here.
            master.timeProvider = ((ChinaAppScope_Metacode.MetaScopeImpl) scope)
                    .com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> impl = (ClientAppScope_Metacode.MetaScopeImpl) scope;

            // Only locationUtils, like timeProvider above, receives an object from getInstance.
            // The fields that follow receive Class objects from getEntityClass, not instances.
            master.locationUtils =
                    impl.com_telsaria_sherlock_mobile_client_app_utils_LocationUtils_ClientAppScope_MetaProducer().getInstance();

            // Taking activity classes from the scope means the concrete class behind each field is
            // whatever the scope's producer reports.
            master.trainStationDetailsActivityClass =
                    impl.com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();

            master.welcomeActivityClass =
                    impl.com_telsaria_sherlock_mobile_client_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer().getEntityClass();

            master.historyListActivityClass =
                    impl.com_telsaria_sherlock_mobile_client_ui_activities_HistoryListActivity_ClientAppScope_MetaProducer().getEntityClass();

            master.profileDiscountListActivityClass =
                    impl.com_telsaria_sherlock_mobile_client_ui_activities_profile_discount_ProfileDiscountListActivity_ClientAppScope_MetaProducer().getEntityClass();

            master.bookingDetailsActivityClass =
                    impl.com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();

            master.shipTerminalDetailsActivityClass =
                    impl.com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();

            master.flightDetailsActivityClass =
                    impl.com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();

            master.historyItemActivityClass =
                    impl.com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer().getEntityClass();

        }
    }

    /**
     * MainActivity declares nothing static to inject, so this method has no work to do.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {

    }

    /**
     * ClientAppScope uses this producer for MainActivity. It always reports itself as implemented
     * and always names MainActivity itself as the entity class.
     */
    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            // The scope is stored as given, and a null scope is accepted.
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        @Override
        public Class<? extends MainActivity> getEntityClass() {
            return MainActivity.class;
        }

        @Override
        public MainActivity getInstance() {
            // Each call constructs a new MainActivity through its no-argument constructor. Nothing
            // is cached, so two calls never return the same object.
            return new MainActivity();
        }
    }
}
