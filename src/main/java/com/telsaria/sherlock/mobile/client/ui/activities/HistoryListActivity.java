/*
 * Hosts the booking history list together with an action menu fragment and a preview map fragment,
 * and wires them to each other and to the search toolbar. Search text goes straight to the list
 * fragment on each change and on submit. Actions on a list item come in through the
 * JobItemActionsPerformer methods and are passed to the action menu fragment. Its outcomes come
 * back through the HistoryActionMenuListener methods, which update the list fragment. Snapshots of
 * the map for list items are taken by the preview map fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.BookingItemPreviewMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.HistoryListAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.HistoryListFragment;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * The booking history, searchable by text. The actions offered on a booking of the list (repeat,
 * return, cancel, share, rate, hide, feedback) run through the history action menu, and the
 * small route maps of the list are drawn by a hidden preview map.
 */
@Producer(scope = ClientAppScope.class)
public class HistoryListActivity extends BaseFragmentActivity implements HistoryListAdapter.JobItemActionsPerformer,
        HistoryListAdapter.MapSnapshotProvider, HistoryActionMenuFragment.HistoryActionMenuListener {

    @Log
    protected Logger logger;

    @FindView(R.id.search_toolbar)
    protected SearchToolbarView searchToolbarView;

    /**
     * The three fragment fields are set in initFragments, either to the fragments the manager
     * already holds or to new ones. The forwarding methods below rely on them being set.
     */
    private HistoryListFragment historyListFragment;
    private HistoryActionMenuFragment actionMenuFragment;
    private BookingItemPreviewMapFragment previewMapFragment;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__history_list);
        super.initViews();

        UiHelper.setStatusBarColor(this, customerType);
        searchToolbarView.setTitle(R.string.historyListActivity_title);
        searchToolbarView.setCustomerType(customerType);
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Back button click");
                onBackPressed();
            }
        });
        searchToolbarView.setOnQueryTextListener(new SearchToolbarView.OnQueryTextListener() {
            @Override
            public void onQueryTextSubmit(String query) {
                // Submit and every text change both run the same search, so the list follows the
                // text as it is typed.
                historyListFragment.searchHistoryByText(query);
            }

            @Override
            public void onQueryTextChange(String newText) {
                historyListFragment.searchHistoryByText(newText);
            }
        });
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        FragmentManager fm = getSupportFragmentManager();

        // After recreation the fragment manager still holds the fragments, so they are looked up
        // by id and tag first instead of being added twice.
        historyListFragment = (HistoryListFragment) fm.findFragmentById(R.id.history_list_fragment);
        actionMenuFragment = (HistoryActionMenuFragment) fm.findFragmentByTag("HISTORY_ACTION_MENU_FRAGMENT");
        previewMapFragment = (BookingItemPreviewMapFragment) fm.findFragmentById(R.id.history_list_preview_map_fragment);

        // The list fragment alone decides whether all three are created. commitNow adds them
        // synchronously, so the fields can be used as soon as this method returns. The action menu
        // is added by tag without a container, which is why it is found by tag above.
        if (historyListFragment == null) {
            historyListFragment = new HistoryListFragment();
            actionMenuFragment = HistoryActionMenuFragment.newInstance();
            previewMapFragment = BookingItemPreviewMapFragment.newInstance(new GoogleMapOptions());
            fm.beginTransaction()
                    .add(R.id.history_list_fragment, historyListFragment)
                    .add(R.id.history_list_preview_map_fragment, previewMapFragment)
                    .add(actionMenuFragment, "HISTORY_ACTION_MENU_FRAGMENT")
                    .commitNow();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish(), so closing through finish() slides
        // the screen out to the right.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    /**
     * Search makes no sense on an empty history, so the search button goes while it is empty and
     * no search is typed.
     */
    public void setAdapterEmptyState(boolean empty) {
        // For example, an empty history with no search text hides the button. An empty result for
        // a typed search keeps the button, so the search can be changed or cleared.
        searchToolbarView.findViewById(R.id.searchToolbarView_searchButton)
                .setVisibility(empty && searchToolbarView.getSearchText().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == C.requests.HISTORY_ITEM_ACTIVITY) {
            // The booking may have changed on its screen; a hidden one leaves the list, and the
            // list shows the stored state again.
            BookingDetails booking = data != null ? (BookingDetails) data.getSerializableExtra("BOOKING_HISTORY_ITEM") : null;
            if (booking != null && booking.hidden) {
                historyListFragment.onItemHidden(booking);
            }
            historyListFragment.refreshData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //region JobItemActionsPerformer

    @Override
    public void quickBooking(BookingDetails item, BookingOperationType operation) {
        // Each item action is handed to the action menu fragment unchanged; this activity only
        // forwards it.
        actionMenuFragment.quickBooking(item, operation);
    }

    @Override
    public void getCancellationCharge(BookingDetails item) {
        actionMenuFragment.getCancellationCharge(item);
    }

    @Override
    public void shareBooking(BookingDetails item, CustomerType customerType) {
        actionMenuFragment.shareBooking(item, customerType);
    }

    @Override
    public void rateBooking(BookingDetails item) {
        actionMenuFragment.rateBooking(item);
    }

    @Override
    public void hideBooking(BookingDetails item) {
        actionMenuFragment.hideBooking(item);
    }

    @Override
    public void createFeedback(BookingDetails item) {
        actionMenuFragment.createFeedback(item);
    }

    @Override
    public void onMoreActionsSelected(BookingDetails item) {
        actionMenuFragment.onMoreActionsSelected(item);
    }

    //endregion

    @Override
    public void getMapSnapshot(BookingDetails item, int width, int height, GoogleMap.SnapshotReadyCallback listener) {
        // The preview map fragment produces the snapshot for the item at the given width and
        // height and passes it to the listener.
        previewMapFragment.getMapSnapshot(item, width, height, listener);
    }

    //region HistoryActionMenuListener

    @Override
    public void onBookingHidden(BookingDetails bookingDetails) {
        // Outcomes from the action menu map onto the list fragment: a hidden booking goes to
        // onItemHidden, a cancelled one to onItemChanged and a rating to onItemRated.
        historyListFragment.onItemHidden(bookingDetails);
    }

    @Override
    public void onFavouriteBookingCreated(BookingDetails bookingDetails) {
        // Creating and removing a favourite both end in the same onItemMarkAsFavoriteChanged
        // update.
        historyListFragment.onItemMarkAsFavoriteChanged(bookingDetails);
    }

    @Override
    public void onFavouriteBookingRemoved(BookingDetails bookingDetails) {
        historyListFragment.onItemMarkAsFavoriteChanged(bookingDetails);
    }

    @Override
    public void onBookingCancelled(BookingDetails bookingDetails) {
        historyListFragment.onItemChanged(bookingDetails);
    }

    @Override
    public void onBookingRating(BookingDetails bookingDetails) {
        historyListFragment.onItemRated(bookingDetails);
    }

    //endregion
}
