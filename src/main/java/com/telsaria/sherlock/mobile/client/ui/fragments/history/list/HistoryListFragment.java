/*
 * Shows the user's booking history in a recycler list with swipe-to-refresh, an empty view and
 * text search. On creation the fragment registers as an observer of a JobHistoryModel, and once
 * the view exists it asks for the database list if the adapter has no items. The task callbacks
 * then drive the data flow. An empty database result triggers a web load, while a non-empty one is
 * shown at once and then refreshed from the web. Web pages are merged into the adapter after stale
 * copies are removed, and later pages are requested through the adapter's load-more callback with
 * an offset. The observer is unregistered in onDestroy, and the model is released only when the
 * activity is finishing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.collect.Lists;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.DetailedBookingsResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.ProfileRecyclerEmptyLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class HistoryListFragment extends BaseRecyclerFragment<HistoryListAdapter> implements SwipeRefreshLayout.OnRefreshListener, ActiveModel.Observer {

    /**
     * Used for debug messages in the click, selection and load-more callbacks.
     */
    protected Logger logger;

    /**
     * Holds the customer type from the host activity's intent. It sets the progress colour, the
     * empty-view image, and the action button styling.
     */
    private CustomerType customerType;

    /**
     * There are two refresh layouts, one around the list and one around the empty view. Both share
     * this fragment as their refresh listener, and their spinners are always switched on and off
     * together.
     */
    protected SwipeRefreshLayout swipeRefreshListLayout;
    protected SwipeRefreshLayout swipeRefreshEmptyLayout;

    /**
     * Activity launched when a history item is selected. This class only reads this field, so it
     * must be set before any item can be tapped.
     */
    protected Class<? extends HistoryItemActivity> historyItemActivityClass;

    /**
     * A new model is created on each onCreate, and this fragment is its only observer in the shown
     * code.
     */
    private JobHistoryModel jobHistoryModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The type is read before super.onCreate, so the field is already set when base-class
        // setup runs.
        customerType = (CustomerType) getActivity().getIntent().getSerializableExtra("CUSTOMER_TYPE");

        super.onCreate(savedInstanceState);
        jobHistoryModel = new JobHistoryModel();
        // Registering makes the onTask callbacks below receive the model's load results. It is
        // paired with unregisterObserver in onDestroy.
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment__history_list, container, false);

        // The single primary colour tints both the progress wheel and the empty-state container
        // image.
        final int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(R.id.baseRecyclerFragment_listProgressBar);
        progressWheel.setBarColor(primaryColor);

        // setEmptyView must run first, because emptyView is read right after it.
        setEmptyView(inflater, rootView);
        ProfileRecyclerEmptyLayout emptyLayout = (ProfileRecyclerEmptyLayout) emptyView.findViewById(R.id.historyListFragment_emptyLayout);

        emptyLayout.setCircleImage(customerType, R.drawable.ic_history_list_empty_placeholder);
        emptyLayout.setImageGravity(Gravity.BOTTOM, 4);
        emptyLayout.setTitleText(getString(R.string.historyListEmpty_msg));
        emptyLayout.setSubtitleText(getString(R.string.historyListEmpty_instruction));
        emptyLayout.setActionButton(getString(R.string.historyListEmpty_actionButton), customerType, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Empty view: book now button click");
                // The "book now" action just goes back to the previous screen.
                getActivity().onBackPressed();
            }
        });
        ImageView imageHistoryListEmpty = (ImageView) emptyView.findViewById(R.id.historyListFragment_emptyContainerImageView);
        imageHistoryListEmpty.setColorFilter(primaryColor);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The database load starts only when there is nothing to show. If the view is recreated
        // while the adapter still holds items, no new load is made.
        if (adapter == null || adapter.getItemCount() == 0) {
            jobHistoryModel.loadDbHistoryList(false);
        }
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // When the activity is not finishing (for example, a configuration change), the model is
        // only detached. It is released only when the activity is actually closing.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }

        super.onDestroy();
    }

    @Override
    protected HistoryListAdapter initAdapter() {
        // The host activity must implement both JobItemActionsPerformer and MapSnapshotProvider,
        // or these casts throw ClassCastException.
        return new HistoryListAdapter((HistoryListAdapter.JobItemActionsPerformer) getActivity(), (HistoryListAdapter.MapSnapshotProvider) getActivity(),
                new OnListItemSelectedListener<WrappedEntity<BookingDetails>>() {
                    @Override
                    public void onItemSelected(WrappedEntity<BookingDetails> bookingDetailsWrapper) {
                        logger.d("History item selected");
                        BookingDetails bookingDetails = bookingDetailsWrapper.entity;
                        Activity activity = getActivity();
                        Intent intent = new Intent(activity, historyItemActivityClass);
                        intent.putExtra("BOOKING_HISTORY_ITEM_ID", bookingDetails.id);
                        intent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);
                        // The cancelled flag is added only for CANCELLED bookings. For any other
                        // status the extra is absent.
                        if (bookingDetails.status == BookingStatus.CANCELLED) {
                            intent.putExtra("BOOKING_CANCELLED_STATUS", true);
                        }
                        // The request is started from the activity, not the fragment, so the
                        // result goes to the activity's onActivityResult.
                        activity.startActivityForResult(intent, C.requests.HISTORY_ITEM_ACTIVITY);
                        ActivityAnimationUtils.startActivityInLeft(activity);
                    }
                }, offset -> {
            logger.d("Load more history items: offset - " + offset);
            jobHistoryModel.loadWsHistoryList(false, offset);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both layouts get the same two-colour spinner scheme, so a refresh looks the same whether
        // the list or the empty view is showing.
        setColorSchemeSwipeRefreshLayout(swipeRefreshListLayout);
        setColorSchemeSwipeRefreshLayout(swipeRefreshEmptyLayout);
        swipeRefreshListLayout.setOnRefreshListener(this);
        swipeRefreshEmptyLayout.setOnRefreshListener(this);
    }

    private void setColorSchemeSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.individual_primary_color, R.color.corporate_primary_color);
    }

    @Override
    protected int getEmptyViewLayoutId() {
        return R.layout.layout__history_list_empty;
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
        // The spinner updates are posted to each view's message queue instead of being set
        // directly, so they run on the UI thread after any pending layout.
        swipeRefreshListLayout.post(new Runnable() {
            @Override public void run() {
                swipeRefreshListLayout.setRefreshing(true);
            }
        });
        swipeRefreshEmptyLayout.post(new Runnable() {
            @Override public void run() {
                swipeRefreshEmptyLayout.setRefreshing(true);
            }
        });
        // A call without an offset asks for the first page. Its result is handled as
        // LOAD_HISTORY_LIST.
        jobHistoryModel.loadWsHistoryList(false);
    }

    // Task ids: 64 - web service history list, 74 - database history list, 123 - history list page
    @Override
    public void onTaskStarted(int taskId) {
        // Only the database load hides the list behind the progress view. Web loads show their
        // progress through the swipe spinners instead.
        switch (taskId) {
            case C.tasks.LOAD_DB_HISTORY_LIST:
                setListShown(false);
                break;
            default:
                break;
        }
    }

    @Override public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        switch (taskId) {
            // For a full web reload, the spinners stop, stale local copies are dropped, new
            // bookings are merged, bookings the server reports as removed are deleted, and the
            // paging end flag is applied.
            case C.tasks.LOAD_HISTORY_LIST:
                swipeRefreshListLayout.setRefreshing(false);
                swipeRefreshEmptyLayout.setRefreshing(false);
                DetailedBookingsResponse detailedBookingsResponse = (DetailedBookingsResponse) actionResult.value;
                removeDuplicateBookings(detailedBookingsResponse.bookings);
                updateData(detailedBookingsResponse.bookings);
                if (ArrayUtils.isNotEmpty(detailedBookingsResponse.removedBookings)) {
                    adapter.removeData(detailedBookingsResponse.removedBookings);
                }
                adapter.setFinishPaging(detailedBookingsResponse.finishPaging);
                showList();
                break;

            case C.tasks.LOAD_DB_HISTORY_LIST:
                detailedBookingsResponse = (DetailedBookingsResponse) actionResult.value;
                // An empty local cache falls straight through to a web load. Otherwise the cached
                // bookings are shown at once, and onRefresh fetches fresh data and turns the
                // spinners on.
                if (ArrayUtils.isEmpty(detailedBookingsResponse.bookings)) {
                    jobHistoryModel.loadWsHistoryList(false);
                } else {
                    updateData(detailedBookingsResponse.bookings);
                    showList();
                    onRefresh();
                }
                break;

            // Each page is merged the same way as a full reload. The difference is that setLoaded
            // is called, on success here and on failure below, to finish the adapter's load-more
            // cycle.
            case C.tasks.LOAD_MORE_HISTORY_ITEMS:
                detailedBookingsResponse = (DetailedBookingsResponse) actionResult.value;
                removeDuplicateBookings(detailedBookingsResponse.bookings);
                updateData(detailedBookingsResponse.bookings);
                if (ArrayUtils.isNotEmpty(detailedBookingsResponse.removedBookings)) {
                    adapter.removeData(detailedBookingsResponse.removedBookings);
                }
                adapter.setLoaded();
                adapter.setFinishPaging(detailedBookingsResponse.finishPaging);
                showList();
                break;
        }
    }

    @Override public void onTaskFailed(RestActionResult result, int taskId) {
        // showList runs for every failed task, so the progress view never stays up. Only the web
        // reload and load-more failures get extra handling.
        showList();
        switch (taskId) {
            case C.tasks.LOAD_HISTORY_LIST:
                swipeRefreshListLayout.setRefreshing(false);
                swipeRefreshEmptyLayout.setRefreshing(false);
                break;
            case C.tasks.LOAD_MORE_HISTORY_ITEMS:
                adapter.setLoaded();
                break;
        }
    }

    /**
     * An existing adapter item is removed when an incoming booking has the same id and either a
     * higher version or a higher status id. Example: existing id 7 at version 2 and incoming id 7
     * at version 3 means the existing item is removed before updateData adds the new one. When
     * version and status are equal, the existing item is kept.
     */
    private void removeDuplicateBookings(List<BookingDetails> bookings) {
        List<BookingDetails> bookingsToRemove = Lists.newArrayList();

        for (BookingDetails bookingToRemove : adapter.getAllData()) {
            for (BookingDetails booking : bookings) {
                if (booking.getId().equals(bookingToRemove.getId()) && (booking.version > bookingToRemove.version || booking.status.getId() > bookingToRemove.status.getId())) {
                    bookingsToRemove.add(bookingToRemove);
                }
            }
        }

        adapter.removeData(bookingsToRemove);
    }

    private void updateData(List<BookingDetails> detailedBookingsResponse) {
        adapter.updateData(detailedBookingsResponse);
    }

    public void searchHistoryByText(String inputText) {
        // Non-empty search text shows the empty-search container and hides the empty-history
        // refresh layout. That way an empty filter result shows a search message, not the "no
        // history" prompt.
        View emptySearchContainer = emptyView.findViewById(R.id.historyListFragment_emptySearchContainer);
        if (StringUtils.isEmpty(inputText)) {
            emptySearchContainer.setVisibility(View.GONE);
            swipeRefreshEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptySearchContainer.setVisibility(View.VISIBLE);
            swipeRefreshEmptyLayout.setVisibility(View.GONE);
        }
        adapter.filter(inputText);
        adapter.notifyDataSetChanged();
        // The list scrolls back to the top after every filter change, so results are seen from the
        // first match.
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * These item-level change handlers all pass the changed booking straight to the adapter, which
     * is responsible for updating the matching row.
     */
    public void onItemMarkAsFavoriteChanged(BookingDetails item) {
        adapter.onItemMarkedAsFavorite(item);
    }

    public void onItemHidden(BookingDetails item) {
        adapter.onItemHidden(item);
    }

    public void onItemRated(BookingDetails item) {
        adapter.onItemRated(item);
    }

    public void onItemChanged(BookingDetails item) {
        adapter.onItemChanged(item);
    }

    @Override
    protected void onListShown(boolean isListShown) {
        // The host must be a HistoryListActivity. It is told whether the empty view is currently
        // visible each time the list's shown state changes.
        HistoryListActivity historyListActivity = (HistoryListActivity) getActivity();
        historyListActivity.setAdapterEmptyState(emptyView.getVisibility() == View.VISIBLE);
    }
}
