/*
 * Shows the favourite bookings of the logged-in customer types in a recycler list and removes a
 * booking on the server when its row is swiped. initAdapter loads the bookings synchronously into
 * a list the adapter owns. A swipe sends that booking to removeFavouriteBooking, whose callback
 * tells the adapter whether the removal held. The empty-state animator is built lazily from the
 * empty view and is driven by the base's visibility callback and the lifecycle. It starts when
 * shown or resumed, pauses on pause, stops on hide and is dropped with the view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.history.GetFavouriteBookingsAction;
import com.telsaria.sherlock.mobile.client.actions.history.RemoveFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourite bookings of the logged-in accounts over the current screen; picking one
 * hands it to the listener, swiping one open removes it from the favourites on the server. While
 * there are none, a looping hint shows how a booking is made a favourite.
 */
public class FavoriteBookingsListFragment extends BaseRecyclerFragment<FavoriteBookingsListAdapter> {

    public static FavoriteBookingsListFragment newInstance(CustomerType customerType,
                                                           OnListItemSelectedListener<BookingDetails> listItemSelectedListener) {
        FavoriteBookingsListFragment fragment = new FavoriteBookingsListFragment();
        fragment.customerType = customerType;
        fragment.listItemSelectedListener = listItemSelectedListener;
        return fragment;
    }

    @Log
    protected Logger logger;
    @Inject
    protected ActionExecutor actionExecutor;
    @Retain
    protected CustomerType customerType;

    protected OnListItemSelectedListener<BookingDetails> listItemSelectedListener;

    private FavoriteBookingsEmptyListAnimator emptyListAnimator;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click on the list container is turned into Back on the host activity.
        listContainer.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("List container click: back");
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected FavoriteBookingsListAdapter initAdapter() {
        // A fresh ArrayList gives the adapter a list of its own, apart from whatever the action
        // returned; execute here hands back the bookings synchronously.
        List<BookingDetails> bookings = new ArrayList<>(
                actionExecutor.execute(new GetFavouriteBookingsAction(ProfileUtils.getLoginCustomerTypes())));
        logger.d("%d favourite bookings", bookings.size());

        // A swipe only starts the server request; the adapter learns the outcome later from the
        // callback in removeFavouriteBooking.
        return new FavoriteBookingsListAdapter(bookings, new SwipeToRemoveAdapter.OnItemRemoveListener<BookingDetails>() {
            @Override
            public void onRemove(BookingDetails booking) {
                removeFavouriteBooking(booking);
            }
        }, listItemSelectedListener);
    }

    @Override
    protected int getEmptyViewLayoutId() {
        return R.layout.layout__item_favorite_booking_list_empty;
    }

    /**
     * The animator is created once per view, the first time the empty view shows, and reused on
     * later shows; hiding stops it but keeps it.
     */
    @Override
    protected void onEmptyViewVisibilityChanged(boolean show) {
        if (show) {
            if (emptyListAnimator == null) {
                emptyListAnimator = new FavoriteBookingsEmptyListAnimator((RecyclerView)
                        emptyView.findViewById(R.id.favoriteBookingsListFragment_emptyPlaceholderRecyclerView), customerType);
            }
            emptyListAnimator.start();
        } else if (emptyListAnimator != null) {
            emptyListAnimator.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only while the empty view is on screen; an animator built earlier whose view is
        // now hidden stays stopped.
        if (emptyListAnimator != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyListAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (emptyListAnimator != null) {
            emptyListAnimator.pause();
        }
    }

    /**
     * The animator holds a RecyclerView from this view, so it is stopped and dropped before the
     * view goes. A new view builds a new animator in onEmptyViewVisibilityChanged.
     */
    @Override
    public void onDestroyView() {
        if (emptyListAnimator != null) {
            emptyListAnimator.stop();
            emptyListAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * Asynchronous: the adapter learns the result only through the callback. While the fragment is
     * added, each path calls onItemRemoved exactly once.
     */
    protected void removeFavouriteBooking(BookingDetails booking) {
        logger.i("Remove favourite booking");
        actionExecutor.execute(new RemoveFavouriteBookingAction(booking),
                new ActionExecutor.Callback<RestActionResult<BaseResponse>>() {
                    @Override
                    public void onActionSucceeded(final RestActionResult<BaseResponse> result) {
                        // The reply can arrive after the fragment has left its activity; then
                        // nothing is touched and the adapter is not told.
                        if (!isAdded()) {
                            return;
                        }
                        // Removal counts only when the request succeeded, carried a body, and that
                        // body's status is OK. A body with any other status is treated as a
                        // failure, and its errorMessage is shown.
                        if (result.isSuccessful() && result.value != null && result.value.status == ResponseStatus.OK) {
                            adapter.onItemRemoved(true, true, null);
                        } else {
                            // Passes false where success passes true, along with a Runnable for
                            // the adapter to run. The host activity must implement
                            // ActivityDialogProvider, or the cast inside throws.
                            adapter.onItemRemoved(false, true, new Runnable() {
                                @Override
                                public void run() {
                                    // A body means the server answered, so its message is shown;
                                    // otherwise the whole result goes to the connection check.
                                    if (result.isSuccessful() && result.value != null) {
                                        ((ActivityDialogProvider) getActivity()).showMessageFragment(result.value.errorMessage);
                                    } else {
                                        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(result);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onActionFailed(Throwable t) {
                        // A thrown failure has no result to pass, so the connection check gets
                        // null.
                        if (isAdded()) {
                            adapter.onItemRemoved(false, true, new Runnable() {
                                @Override
                                public void run() {
                                    ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(null);
                                }
                            });
                        }
                    }
                });
    }
}
