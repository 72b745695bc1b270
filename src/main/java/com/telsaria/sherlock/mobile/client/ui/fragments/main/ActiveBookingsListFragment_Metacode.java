/*
 * Connects ActiveBookingsListFragment to the Jeta framework. It injects the fragment's named
 * logger, saves customerType and activeBookings into a Bundle and reads them back under the same
 * keys, and subscribes the fragment to UpdateActiveJobsEvent on the event bus. The returned
 * SubscriptionHandler records that registration, and each delivered event is forwarded to
 * onUpdateActiveJobEvent.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.services.BaseSearchAddressOnMapSubscriptionService;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.observer.EventObserver;

public class ActiveBookingsListFragment_Metacode implements Metacode<ActiveBookingsListFragment>,
        LogMetacode<ActiveBookingsListFragment>, RetainMetacode<ActiveBookingsListFragment>,
        SubscriberMetacode<ActiveBookingsListFragment> {

    @Override
    public Class<ActiveBookingsListFragment> getMasterClass() {
        return ActiveBookingsListFragment.class;
    }

    @Override
    public void applyLogger(ActiveBookingsListFragment master, NamedLoggerProvider<?> provider) {
        // The logger name is the fragment's class name, and the cast requires the provider to
        // return a Logger.
        master.logger = (Logger) provider.get("ActiveBookingsListFragment");
    }

    @Override
    public void applySaveRetains(ActiveBookingsListFragment master, Bundle outState) {
        // Both keys are prefixed with the class name and must match the restore side exactly. The
        // list's elements must be Serializable for saving to succeed.
        outState.putSerializable("ActiveBookingsListFragment_customerType", master.customerType);
        outState.putSerializable("ActiveBookingsListFragment_activeBookings", master.activeBookings);
    }

    @Override
    public void applyRestoreRetains(ActiveBookingsListFragment master, Bundle savedInstanceState) {
        master.customerType = (CustomerType) savedInstanceState.getSerializable("ActiveBookingsListFragment_customerType");
        // The list is cast back to the ArrayList type that was saved. A missing key leaves the
        // field null.
        master.activeBookings = (ArrayList<BookingListDto>) savedInstanceState.getSerializable("ActiveBookingsListFragment_activeBookings");
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus eventBus, final ActiveBookingsListFragment master) {
        SubscriptionHandler subscriptionHandler = new SubscriptionHandler();
        subscriptionHandler.add(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent.class, eventBus.register(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent.class, new EventObserver<BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent>() {
            @Override
            public void onEvent(BaseSearchAddressOnMapSubscriptionService.UpdateActiveJobsEvent event) {
                // Delivery happens on whatever thread the bus uses, which is why the fragment
                // posts its adapter update to the UI thread.
                master.onUpdateActiveJobEvent(event);
            }
        }, 0));
        return subscriptionHandler;
    }
}
