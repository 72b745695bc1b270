/*
 * Drives a bookings list from a JobHistoryModel that it observes. The local database load comes
 * first, and its success starts the web service load, whose result updates the list. The loading
 * state is shown only for the database load, so the web refresh runs while stored bookings stay
 * visible. A tap on a booking opens the action activity with the lost property modal and passes
 * the booking and its customer type as extras.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.lost_property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * The finished bookings an item may have been left in, newest first and searchable; picking one
 * opens the items reported lost in it. Stored bookings are shown first, then the list is loaded
 * from the server.
 */
public class LostPropertyListFragment extends BaseRecyclerFragment<LostPropertyListAdapter> implements ActiveModel.Observer {

    @Log
    protected Logger logger;
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    private JobHistoryModel jobHistoryModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel = new JobHistoryModel();
        // The fragment receives task events only while registered; onDestroy unregisters it.
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An adapter that already holds data, as after the view is recreated, skips the reload.
        if (adapter.isEmpty()) {
            jobHistoryModel.loadDbHistoryList(true);
        }
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            // The model is released only when the activity is finishing, not on every destroy of
            // this fragment.
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    protected LostPropertyListAdapter initAdapter() {
        return new LostPropertyListAdapter(new OnListItemSelectedListener<WrappedEntity<BookingDetails>>() {
            @Override
            public void onItemSelected(WrappedEntity<BookingDetails> item) {
                logger.d("Booking selected: show lost property dialog");
                BookingDetails bookingDetails = item.entity;
                Intent intent = new Intent(getActivity(), baseActionActivityClass);
                // The opened screen receives three extras: the content tag, the customer type and
                // the whole booking.
                intent.putExtra("FRAGMENT_CONTENT_TAG", "LOST_PROPERTY_MODAL_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);
                intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.lostPropertyListFragment_emptyMessage);
    }

    /**
     * Shows only the bookings whose date, number or stops contain the text; an empty text shows
     * them all.
     */
    public void filter(String text) {
        adapter.filter(text);
        // Returns to the top, since the filtered rows would otherwise keep the old scroll offset.
        recyclerView.scrollToPosition(0);
    }

    // Task ids: 64 - web service history list, 74 - database history list
    @Override
    public void onTaskStarted(int taskId) {
        if (taskId == C.tasks.LOAD_DB_HISTORY_LIST) {
            // Only the database load hides the list; the web load that follows keeps the stored
            // rows on screen.
            setListShown(false);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        DetailedBookingsResponse response = (DetailedBookingsResponse) result.value;
        switch (taskId) {
            case C.tasks.LOAD_DB_HISTORY_LIST:
                // An empty stored list keeps the list hidden, so the first rows shown come from
                // the web result.
                if (ArrayUtils.isNotEmpty(response.bookings)) {
                    adapter.setData(response.bookings);
                    showList();
                }
                // The web load is always chained after the database result, whether or not it was
                // empty.
                jobHistoryModel.loadWsHistoryList(true);
                break;
            case C.tasks.LOAD_HISTORY_LIST:
                // A null booking list leaves the current rows unchanged, but the list is still
                // shown, which ends the loading state.
                if (response.bookings != null) {
                    adapter.updateData(response.bookings);
                }
                showList();
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        showList();
        // On failure the stored rows stay; the error replaces the empty view only when there is
        // nothing to show.
        if (adapter.isEmpty()) {
            setEmptyViewByRestActionError(result);
        }
    }
}
