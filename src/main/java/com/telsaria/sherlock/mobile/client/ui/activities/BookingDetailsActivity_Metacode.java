/*
 * Connects a BookingDetailsActivity to the library interfaces it implements, filling the
 * activity's fields from outside. The fields are its logger, five views found by id, a retained
 * context kept in a Bundle, a subscription to CheckJobOfferEvent on an event bus, and values taken
 * from the app scopes. Each apply or inject method takes the activity as `master` and writes
 * straight into its fields, so those fields must stay reachable from this package. The nested
 * MetaProducerImpl lets ClientAppScope hand out this activity's class or a new instance.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.services.BookingDetailsSubscriptionService;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.HashMap;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.observer.EventObserver;

public class BookingDetailsActivity_Metacode implements Metacode<BookingDetailsActivity>,
        LogMetacode<BookingDetailsActivity>,
        FindViewMetacode<BookingDetailsActivity>,
        RetainMetacode<BookingDetailsActivity>,
        SubscriberMetacode<BookingDetailsActivity>,
        InjectMetacode<BookingDetailsActivity> {
    public Class<BookingDetailsActivity> getMasterClass() {
        return BookingDetailsActivity.class;
    }

    public void applyLogger(BookingDetailsActivity master, NamedLoggerProvider<?> provider) {
        // The logger is looked up under the fixed name "BookingDetailsActivity" and cast to
        // Logger, so the provider must return that type for the name.
        master.logger = (Logger)provider.get("BookingDetailsActivity");
    }

    public void applyFindViews(BookingDetailsActivity master, Activity activity) {
        // Searches from the window's decor view, so any view in the whole window can be found, not
        // just those in the content area.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * Each view is cast to the field's declared type; the layout ids must match those types, or
     * the cast throws ClassCastException. `confirmButtonLoadingView` is kept as a plain View.
     */
    public void applyFindViews(BookingDetailsActivity master, View root) {
        master.confirmButtonLoadingView = root.findViewById(R.id.bookingDetailsActivity_confirmButtonLoadingView);
        master.journeyTimeTextView = (CustomerTypeTextView)root.findViewById(R.id.bookingDetailsActivity_journeyTimeTextView);
        master.slidingLayout = (SlidingUpPanelLayout)root.findViewById(R.id.bookingDetailsActivity_slidingLayout);
        master.confirmButtonTextView = (CustomerTypeTextView)root.findViewById(R.id.bookingDetailsActivity_confirmButtonTextView);
        master.confirmButton = (RelativeLayout)root.findViewById(R.id.bookingDetailsActivity_confirmButton);
    }

    public void applySaveRetains(BookingDetailsActivity master, Bundle bundle) {
        // Save and restore use the same key string; if either one changes, the saved context is no
        // longer found after recreation.
        bundle.putSerializable("BookingDetailsActivity_retainContext", master.retainContext);
    }

    public void applyRestoreRetains(BookingDetailsActivity master, Bundle bundle) {
        // Bundle.getSerializable returns null when the key is absent, so restoring from a bundle
        // without this entry sets retainContext to null.
        master.retainContext = (BookingDetailsActivity.RetainContext)bundle.getSerializable("BookingDetailsActivity_retainContext");
    }

    /**
     * Only one subscription is made. The returned handler holds the registration together with its
     * event class, and each event is passed straight to master.onCheckJobOfferEvent.
     */
    public SubscriptionHandler applySubscribers(EventBus bus, final BookingDetailsActivity master) {
        SubscriptionHandler handler = new SubscriptionHandler();
        handler.add(BookingDetailsSubscriptionService.CheckJobOfferEvent.class, bus.register(BookingDetailsSubscriptionService.CheckJobOfferEvent.class, new EventObserver<BookingDetailsSubscriptionService.CheckJobOfferEvent>() {
            @Override
            public void onEvent(BookingDetailsSubscriptionService.CheckJobOfferEvent event) {
                master.onCheckJobOfferEvent(event);
            }
        }, 0));

        return handler;
    }

    /**
     * The two scope checks are independent, so a scope assignable to both ChinaAppScope and
     * ClientAppScope fills both groups of fields. Each branch casts the scope to the matching
     * MetaScopeImpl, so the scope object must actually be that implementation.
     */
    public void inject(final MetaScope<?> _scope, final BookingDetailsActivity master) {
        if(_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl _chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl)_scope;
            // ChinaAppScope supplies ready instances: an action executor, a time provider,
            // SharedPreferences and a JSON manager.
            master.actionExecutor = _chinaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.timeProvider = _chinaScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = _chinaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.jsonManager = _chinaScope.com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
        }

        if(_scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl _clientScope = (ClientAppScope_Metacode.MetaScopeImpl)_scope;
            // ClientAppScope supplies Class objects for the related activities through
            // getEntityClass, not instances.
            master.deliveryActivity = _clientScope.com_telsaria_sherlock_mobile_client_ui_activities_DeliveryActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.mainActivityClass = _clientScope.com_telsaria_sherlock_mobile_client_ui_activities_MainActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.shipTerminalDetailsActivityClass = _clientScope.com_telsaria_sherlock_mobile_client_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.trainStationDetailsActivityClass = _clientScope.com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.flightDetailsActivityClass = _clientScope.com_telsaria_sherlock_mobile_client_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.searchAddressActivityClass = _clientScope.com_telsaria_sherlock_mobile_client_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer().getEntityClass();
            master.redirectActivityClass = _clientScope.com_telsaria_sherlock_mobile_client_ui_activities_RedirectActivity_ClientAppScope_MetaProducer().getEntityClass();
            // The factory does not build the action now. Each call asks the captured client scope
            // for a new InitBookingDataForCustomerAction, built from the job, customer type and
            // payment map passed in.
            master.factory = new BookingDetailsActivity.MetaFactory() {
                @Override
                public InitBookingDataForCustomerAction getInitBookingDataForCustomerAction(final JobContext job, final CustomerType customerType, final HashMap<CustomerType, String> customerPaymentsMap
                ) {
                    return _clientScope.com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_ClientAppScope_MetaProducer().getInstance(job, customerType, customerPaymentsMap);
                }
            };
        }
    }

    /**
     * Does nothing, so no static members are filled.
     */
    public void injectStatic(final MetaScope<?> _scope) {
    }

    /**
     * Producer used by ClientAppScope for this activity. It keeps the scope it was given, but
     * neither getEntityClass nor getInstance reads it.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_BookingDetailsActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends BookingDetailsActivity> getEntityClass() {
            return BookingDetailsActivity.class;
        }

        @Override
        public BookingDetailsActivity getInstance() {
            // Builds the activity with its no-argument constructor on every call; nothing is
            // cached.
            return new BookingDetailsActivity();
        }

        @Override
        public boolean isImplemented() {
            // Always reports true, which tells the scope this producer can be used.
            return true;
        }
    }
}
