/*
 * Lets the user choose passengers for a booking from a contact list, up to the job's passenger
 * count. The job's passenger list is the one list the adapter checks and sorts by and also the
 * list taps edit. After each tap, the title count and every row are refreshed. Passenger settings
 * come from the caller, or are fetched from the booking settings for the customer type when none
 * were given.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;
import android.view.View;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.ProfileSettings;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * Chooses the booking's passengers among the available contacts and the imported ones, as many
 * as the job has passengers. A tap adds or removes a passenger in the shared job, which the
 * options screen shows once this one is closed.
 */
public class AvailablePassengersModalFragment extends AvailableContactsModalFragment {

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Retained across recreation. Its passengers list is edited in place by taps.
     */
    @Retain
    protected JobContext job;

    public static AvailablePassengersModalFragment newInstance(CustomerType customerType, JobContext job,
                                                               ProfileSettings passengerSettings) {
        AvailablePassengersModalFragment fragment = new AvailablePassengersModalFragment();
        // customerType and profileSettings belong to the parent class. Only job is retained by
        // this class.
        fragment.customerType = customerType;
        fragment.job = job;
        fragment.profileSettings = passengerSettings;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are fetched only when the caller gave none. If the booking settings come back
        // null as well, profileSettings stays null.
        if (profileSettings == null) {
            BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
            profileSettings = bookingSettings != null ? bookingSettings.passengerSettings : null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title format gets the chosen count and the limit, for example 2 and 3.
        searchToolbarView.setTitle(getString(R.string.availablePassengersFragment_titleFormat,
                job.passengers.size(), job.numberOfPassengers));
    }

    @Override
    protected String getImportContactExtrasName() {
        // The name under which the parent class handles imported contacts for this screen.
        return "IMPORT_PASSENGERS";
    }

    @Override
    protected void addExistingContacts(List<Contact> contacts) {
        // Chosen passengers missing from the loaded contacts are appended, so they always show.
        // Because contains uses Contact.equals, none is listed twice.
        for (Contact passenger : job.passengers) {
            if (!contacts.contains(passenger)) {
                contacts.add(passenger);
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter initAdapter() {
        // The adapter gets job.passengers itself, so edits made in onPassengerSelected show up in
        // its checked state and order.
        return new AvailablePassengerAdapter(customerType, job.passengers, new OnListItemSelectedListener<WrappedEntity<Contact>>() {
            @Override
            public void onItemSelected(WrappedEntity<Contact> item) {
                onPassengerSelected(item.entity);
            }
        });
    }

    private void onPassengerSelected(Contact passenger) {
        // Tapping a chosen passenger always removes it, even at the limit. For example, with a
        // limit of 2 and two chosen, tapping a third shows the message and changes nothing, while
        // tapping one of the two drops the count to 1.
        if (job.passengers.contains(passenger)) {
            logger.d("Passenger unselected");
            job.passengers.remove(passenger);
        } else if (job.passengers.size() < job.numberOfPassengers) {
            logger.d("Passenger selected");
            job.passengers.add(passenger);
        } else {
            // Past the limit nothing changes. The host activity must implement
            // ActivityDialogProvider, or the cast below throws ClassCastException.
            logger.d("Passenger selected: all passengers are already chosen");
            ((ActivityDialogProvider) getActivity()).showMessageFragment(
                    getString(R.string.availablePassengersFragment_maxPassengersMessage, job.numberOfPassengers));
        }
        // The title is refreshed on every path, including the refused one.
        searchToolbarView.setTitle(getString(R.string.availablePassengersFragment_titleFormat,
                job.passengers.size(), job.numberOfPassengers));
        // Redraws every row so each radio button matches the updated passenger list.
        adapter.notifyDataSetChanged();
    }
}
