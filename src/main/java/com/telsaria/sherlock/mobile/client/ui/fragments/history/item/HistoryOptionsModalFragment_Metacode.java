/*
 * Wires a HistoryOptionsModalFragment to the Jeta framework by naming its logger, binding its view
 * fields, injecting an ActionExecutor, and carrying its bookingDetails field across a Bundle. The
 * fields can be bound from either an Activity or a View, both reaching the same findViewById
 * calls. applySaveRetains and applyRestoreRetains form a pair around one shared Bundle key, so a
 * value saved before the fragment is recreated is restored afterwards. injectStatic sets no static
 * state for this class.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class HistoryOptionsModalFragment_Metacode
    implements Metacode<HistoryOptionsModalFragment>,
    LogMetacode<HistoryOptionsModalFragment>,
    FindViewMetacode<HistoryOptionsModalFragment>,
    RetainMetacode<HistoryOptionsModalFragment>,
    InjectMetacode<HistoryOptionsModalFragment>
{

    @Override
    public Class<HistoryOptionsModalFragment> getMasterClass() {
        return HistoryOptionsModalFragment.class;
    }

    @Override
    public void applyLogger(HistoryOptionsModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named with the fixed string "HistoryOptionsModalFragment", and the cast
        // fails if the provider returns a type other than Logger.
        master.logger = (Logger) loggerProvider.get("HistoryOptionsModalFragment");
    }

    @Override
    public void applyFindViews(HistoryOptionsModalFragment master, Activity activity) {
        // Searching the decor view lets ids resolve anywhere in the activity window, not only
        // within the fragment's view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(HistoryOptionsModalFragment master, View view) {
        // findViewById returns null for an id missing from the hierarchy, so each field may end up
        // null if this runs before the layout is inflated.
        master.notesImageView = view.findViewById(R.id.historyOptionsModalFragment_notesImageView);
        master.callerTitleTextView = view.findViewById(R.id.historyOptionsModalFragment_callerTitleTextView);
        master.callerNameTextView = view.findViewById(R.id.historyOptionsModalFragment_callerNameTextView);
        master.callerEmailTextView = view.findViewById(R.id.historyOptionsModalFragment_callerEmailTextView);
        master.driverNoteLayout = view.findViewById(R.id.historyOptionsModalFragment_driverNoteLayout);
        master.decreasePassengerCountButton = view.findViewById(R.id.historyOptionsModalFragment_decreasePassengerCountButton);
        master.toolbarView = view.findViewById(R.id.historyOptionsModalFragment_toolbarView);
        master.passengerCountLayout = view.findViewById(R.id.historyOptionsModalFragment_passengerCountLayout);
        master.instructionListLayout = view.findViewById(R.id.historyOptionsModalFragment_instructionListLayout);
        master.passengerListLayout = view.findViewById(R.id.historyOptionsModalFragment_passengerListLayout);
        master.notesTextView = view.findViewById(R.id.historyOptionsModalFragment_notesTextView);
        master.passengersImageView = view.findViewById(R.id.historyOptionsModalFragment_passengersImageView);
        master.callerImageView = view.findViewById(R.id.historyOptionsModalFragment_callerImageView);
        master.passengerCountTextView = view.findViewById(R.id.historyOptionsModalFragment_passengerCountTextView);
        master.increasePassengerCountButton = view.findViewById(R.id.historyOptionsModalFragment_increasePassengerCountButton);
        master.callerLayout = view.findViewById(R.id.historyOptionsModalFragment_callerLayout);
        master.callerPhoneTextView = view.findViewById(R.id.historyOptionsModalFragment_callerPhoneTextView);
        master.passengersLayout = view.findViewById(R.id.historyOptionsModalFragment_passengersLayout);
    }

    @Override
    public void applySaveRetains(HistoryOptionsModalFragment master, Bundle out) {
        // The key is prefixed with the class name so it stays separate from other entries in the
        // same Bundle; a null bookingDetails is stored as null.
        out.putSerializable("HistoryOptionsModalFragment_bookingDetails", master.bookingDetails);
    }

    @Override
    public void applyRestoreRetains(HistoryOptionsModalFragment master, Bundle in) {
        // Restoring must use exactly the key written by applySaveRetains; if that key is missing,
        // getSerializable returns null and bookingDetails becomes null.
        master.bookingDetails = (BookingDetails) in.getSerializable("HistoryOptionsModalFragment_bookingDetails");
    }

    @Override
    public void inject(final MetaScope<?> __scope__, final HistoryOptionsModalFragment master) {
        // Only actionExecutor is injected, and only for a ChinaAppScope; under any other scope the
        // field keeps its current value.
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __chinaAppScope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) __scope__;
            master.actionExecutor = __chinaAppScope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The body is empty, so no static provider or other static field is set for this fragment
     * under any scope.
     */
    @Override
    public void injectStatic(final MetaScope<?> __scope__) {
    }

}
