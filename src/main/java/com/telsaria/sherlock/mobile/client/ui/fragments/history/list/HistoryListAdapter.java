/*
 * Backs a swipeable, filterable RecyclerView list of past bookings, sorted newest first, and loads
 * more pages as the user scrolls. Each bind fills a row from a BookingDetails: dates and stops
 * with the current filter query highlighted, status, favourite and account marks, driver photo and
 * rating (both governed by the SHOW_DRIVER_DETAILS preference), up to two action buttons, and a
 * route map image. The map image is read from a per-booking file; when that file is missing,
 * MapSnapshotProvider renders it and it is saved. Scrolling near the end asks
 * OnLoadMoreHistoryItemsListener for more rows; isLoading blocks repeat requests until setLoaded
 * is called, and both setFinishPaging(true) and a non-blank filter stop requests. Booking changes
 * made elsewhere come back through the onItem* methods, which find the stored row by equals and
 * then update or remove it.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.list;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.history.SaveMapImageAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterSwipeAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.RoundedTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.functions.Action2;

public class HistoryListAdapter extends BaseFilterSwipeAdapter<BookingDetails> {

    /**
     * MAP_IMAGE_PREFIX and MAP_IMAGE_DELIMITER build the map image file name as prefix + booking
     * id + delimiter + version. For id 42 and version 3 that gives history_item_42_3 in the app's
     * files directory.
     */
    public static final String MAP_IMAGE_PREFIX = "history_item_";
    public static final String MAP_IMAGE_DELIMITER = "_";

    protected Logger logger;

    protected Application app;
    protected Resources resources;
    protected SharedPreferences prefs;
    protected ActionExecutor executor;

    protected JobItemActionsPerformer jobItemActionsPerformer;

    protected MapSnapshotProvider snapshotProvider;

    private OnLoadMoreHistoryItemsListener onLoadMoreHistoryItemsListener;

    /**
     * Row size is measured from an inflated booking info box; 0 means not yet measured, and in
     * that case onCreateItemViewHolder does the measuring. The same width and height are the size
     * requested from the snapshot provider.
     */
    protected int mapImageViewHeight = 0;
    protected int mapImageViewWidth = 0;

    /**
     * Number of rows that may remain below the last visible one before the next page is requested.
     */
    private static final int VISIBLE_ITEMS_THRESHOLD = 5;

    /**
     * isLoading is set when a page is requested and is cleared only by setLoaded. isSearching is
     * true while a non-blank filter is applied. finishPaging is set through setFinishPaging and
     * turns scroll paging off.
     */
    private boolean isLoading = false;
    private boolean isSearching = false;
    private boolean finishPaging = false;

    /**
     * Last filter string, kept so that each bind can highlight matches in the date, time and stop
     * texts.
     */
    private String filterQuery;

    public HistoryListAdapter(JobItemActionsPerformer jobItemActionsPerformer, MapSnapshotProvider snapshotProvider,
                              OnListItemSelectedListener<WrappedEntity<BookingDetails>> listener, OnLoadMoreHistoryItemsListener onLoadMoreHistoryItemsListener) {
        super(false, false, listener);
        this.jobItemActionsPerformer = jobItemActionsPerformer;
        this.snapshotProvider = snapshotProvider;
        this.onLoadMoreHistoryItemsListener = onLoadMoreHistoryItemsListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The cast assumes the list uses a LinearLayoutManager; the manager is captured once here
        // and reused by every scroll callback.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!finishPaging) {
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    if (onLoadMoreHistoryItemsListener != null && !isSearching) {
                        // Example: with 20 rows and the last visible row at position 15, 20 <= 15
                        // + 5, so a page is requested; with the last visible row at position 14,
                        // no request is made yet.
                        if (!isLoading && totalItemCount <= (lastVisibleItem + VISIBLE_ITEMS_THRESHOLD)) {
                            // only finished jobs count towards the paging offset
                            int pagingOffset = Iterables.size(Iterables.filter(unfilteredData, wrappedBookingDetails -> JobHelper.isJobFinished(wrappedBookingDetails.entity)));
                            onLoadMoreHistoryItemsListener.onLoadMoreHistoryItems(pagingOffset);
                            // Set after the request so that later scroll events do nothing until
                            // setLoaded clears it; if setLoaded is never called, no further page
                            // is requested.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the favourite fields onto the stored row instance that equals item, then rebinds that
     * row. Nothing happens if no stored row matches.
     */
    public void onItemMarkedAsFavorite(final BookingDetails item) {
        onItemChanged(item, (bookingDetails, position) -> {
            bookingDetails.favourite = item.favourite;
            bookingDetails.favouriteName = item.favouriteName;

            notifyItemChanged(position);
        });
    }

    /**
     * Removes the matching row regardless of what item.hidden says.
     */
    public void onItemHidden(BookingDetails item) {
        onItemChanged(item, (bookingDetails, position) -> removeData(Collections.singletonList(bookingDetails)));
    }

    /**
     * Copies rate and rateSkipped onto the stored row and rebinds it, so the rate bar and the Rate
     * action button follow the new value.
     */
    public void onItemRated(final BookingDetails item) {
        onItemChanged(item, (bookingDetails, position) -> {
            bookingDetails.rate = item.rate;
            bookingDetails.rateSkipped = item.rateSkipped;

            notifyItemChanged(position);
        });
    }

    /**
     * Full update: a hidden booking is removed; otherwise the stored row is replaced by item, with
     * its filter text rebuilt in lower case so later filtering matches the new values.
     */
    public void onItemChanged(final BookingDetails item) {
        onItemChanged(item, (bookingDetails, position) -> {
            if (item.hidden) {
                removeData(Collections.singletonList(bookingDetails));
            } else {
                String dataToFilter = collectDataToFilter(item).toLowerCase();
                data.updateItemAt(position, new WrappedEntity<>(item, dataToFilter));

                notifyItemChanged(position);
            }
        });
    }

    /**
     * Linear search of the current data by equals. The operation runs on the first match only,
     * receiving the stored instance and its position, and does not run at all when there is no
     * match.
     */
    private void onItemChanged(BookingDetails item, Action2<BookingDetails, Integer> operation) {
        for (int i = 0; i < data.size(); i++) {
            BookingDetails candidate = data.get(i).entity;
            if (item.equals(candidate)) {
                operation.call(candidate, i);
                break;
            }
        }
    }

    @Override
    protected String collectDataToFilter(BookingDetails item) {
        return HistoryViewHelper.collectDataToFilter(item);
    }

    @Override
    public SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__history_list_item, parent, false);

        final View mapImageViewBox = view.findViewById(R.id.viewHolder_mapImageBox);
        // The first holder measures the booking info box after its first layout and sizes the map
        // box to match. Later holders apply the stored height just before their first draw. Each
        // listener removes itself, so it runs once per holder.
        if (mapImageViewHeight == 0) {
            final LinearLayout bookingInfoBox = view.findViewById(R.id.viewHolder_bookingInfoBox);
            bookingInfoBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    bookingInfoBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Written here and read by later holders and by the snapshot request in
                    // updateMapImageView.
                    mapImageViewHeight = bookingInfoBox.getHeight();
                    mapImageViewWidth = bookingInfoBox.getWidth();
                    setMapImageViewHeight(mapImageViewBox);
                }
            });
        } else {
            mapImageViewBox.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mapImageViewBox.getViewTreeObserver().removeOnPreDrawListener(this);
                    setMapImageViewHeight(mapImageViewBox);
                    return true;
                }
            });
        }

        return new ViewHolder(view);
    }

    /**
     * Sets only the height, so the map box matches the measured booking info box height.
     */
    private void setMapImageViewHeight(View view) {
        final ViewGroup.LayoutParams mapImageLayoutParams = view.getLayoutParams();
        mapImageLayoutParams.height = mapImageViewHeight;
        view.setLayoutParams(mapImageLayoutParams);
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder holder, int dataPosition, int adapterPosition) {
        final ViewHolder itemViewHolder = (ViewHolder) holder;
        final BookingDetails item = data.get(dataPosition).entity;

        itemViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        updateActionButtons(itemViewHolder.actionButtonLayout, item);

        // OnOneClickAdapter wraps the handler, and the handler forwards the booking to the
        // performer.
        itemViewHolder.moreActionsButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Show more actions button click");
                jobItemActionsPerformer.onMoreActionsSelected(item);
            }
        });

        updateDateViews(itemViewHolder.timeTextView, itemViewHolder.dateTextView, item.date);

        HistoryViewHelper.updateStatusView(itemViewHolder.statusTextView, item.status);

        updateStopListView(itemViewHolder, item.getStops(), item.routeInfo);

        HistoryViewHelper.updateFavoriteView(itemViewHolder.favouriteTriangleImageView, itemViewHolder.favouriteStarImageView, item.favourite);

        updateWaitAndReturnView(itemViewHolder, item);

        updateDriverImageView(itemViewHolder, item);

        updateRateView(itemViewHolder, item);

        updateIndicatorView(itemViewHolder, item);

        updateAccountImageView(itemViewHolder, item);

        updateMapImageView(itemViewHolder, item, adapterPosition);
    }

    /**
     * The helper writes the plain text first; that text is then read back and set again with
     * filterQuery highlighted, so the helper call must come first.
     */
    public void updateDateViews(TextView timeTextView, TextView dateTextView, Date dateTime) {
        HistoryViewHelper.updateDateViews(timeTextView, dateTextView, dateTime);

        timeTextView.setText(UiHelper.highlightText(timeTextView.getText().toString(), filterQuery));
        dateTextView.setText(UiHelper.highlightText(dateTextView.getText().toString(), filterQuery));
    }

    /**
     * Same pattern as updateDateViews: the helper fills in pickup and dropoff, then both texts are
     * set again with the filter query highlighted.
     */
    public void updateStopListView(ViewHolder itemViewHolder, List<Stop> stops, RouteInfo routeInfo) {
        HistoryViewHelper.StopsViewHolder stopsViewHolder = new HistoryViewHelper.StopsViewHolder(itemViewHolder.pickupTextView,
                itemViewHolder.dropoffTypeImageView, itemViewHolder.dropoffTypeTextView, itemViewHolder.dropoffTextView);

        HistoryViewHelper.updateStopListView(stopsViewHolder, stops, routeInfo, R.color.history_list_item_primary_text_color);

        TextView pickupTextView = itemViewHolder.pickupTextView;
        TextView dropoffTextView = itemViewHolder.dropoffTextView;
        pickupTextView.setText(UiHelper.highlightText(pickupTextView.getText().toString(), filterQuery));
        dropoffTextView.setText(UiHelper.highlightText(dropoffTextView.getText().toString(), filterQuery));
    }

    @Override
    protected <T extends SwipeItemViewHolder> void animateIntroduction(final T itemViewHolder) {
        final LinearLayout actionButtonLayout = ((ViewHolder) itemViewHolder).actionButtonLayout;

        // Counter stored under the key from getIntroductionPrefsKey; apply writes it without
        // waiting.
        int lastIntroductionOpened = prefs.getInt(getIntroductionPrefsKey(), 0);
        lastIntroductionOpened++;
        prefs.edit().putInt(getIntroductionPrefsKey(), lastIntroductionOpened).apply();

        changeActionButtonsVisibility(actionButtonLayout, View.GONE);
        actionButtonLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                actionButtonLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final ViewGroup.LayoutParams layoutParams = actionButtonLayout.getLayoutParams();
                // The float multiply is cast back to int, so 600 px becomes 450 px. This runs
                // after the next global layout, and the listener removes itself first.
                layoutParams.width *= 0.75f;
                actionButtonLayout.setLayoutParams(layoutParams);
            }
        });

        itemViewHolder.swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemViewHolder.swipeLayout.open(true, true);
            }
        }, 300);

        itemViewHolder.swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemViewHolder.swipeLayout.close(true, false);

                itemViewHolder.swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final ViewGroup.LayoutParams layoutParams = actionButtonLayout.getLayoutParams();
                        // Restores a fixed 250 dp, not the width the strip had before it was
                        // narrowed.
                        layoutParams.width = AppUtils.dpToPx(250);
                        actionButtonLayout.setLayoutParams(layoutParams);

                        changeActionButtonsVisibility(actionButtonLayout, View.VISIBLE);
                    }
                }, 500);
            }
        }, 1000);
    }

    /**
     * Every child of the strip must contain a view with the action button text id, because the
     * lookup result is used without a null check.
     */
    private void changeActionButtonsVisibility(LinearLayout actionButtonsLayout, int visibility) {
        for (int i = 0; i < actionButtonsLayout.getChildCount(); i++) {
            TextView textView = actionButtonsLayout.getChildAt(i).findViewById(R.id.historyListItemActionButtonTextView);
            textView.setVisibility(visibility);
        }
    }

    /**
     * Each call hides the image and restarts the carousel on the placeholder, then tries the saved
     * file for this booking's id and version. A new version produces a new file name, so an image
     * saved for an older version is not used.
     */
    private void updateMapImageView(final ViewHolder itemViewHolder, final BookingDetails bookingDetails, final int adapterPosition) {
        itemViewHolder.mapImageView.setVisibility(View.INVISIBLE);

        itemViewHolder.placeholderView.clearAnimation();
        final Animation carouselAnimation = AnimationUtils.loadAnimation(app, R.anim.animation__carousel);
        itemViewHolder.placeholderView.startAnimation(carouselAnimation);

        final File mapImageFile = new File(app.getFilesDir(), MAP_IMAGE_PREFIX + bookingDetails.getId().toString() + MAP_IMAGE_DELIMITER + bookingDetails.getVersion());
        Picasso.get()
                .load(mapImageFile)
                .noPlaceholder()
                .into(itemViewHolder.mapImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        itemViewHolder.placeholderView.clearAnimation();
                        itemViewHolder.mapImageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // no cached image yet: render a snapshot and store it for next time
                        snapshotProvider.getMapSnapshot(bookingDetails, mapImageViewWidth, mapImageViewHeight, bitmap -> {
                            // Saves in the background under the same file name the Picasso load
                            // tried, so the next bind finds the file.
                            executor.executeAsync(new SaveMapImageAction(mapImageFile, bitmap), C.tasks.SAVE_HISTORY_MAP_IMAGE);

                            // The holder may have been recycled for another row while the snapshot
                            // was rendering. The bitmap is shown only if the holder still sits at
                            // the same adapter position; otherwise that position is rebound.
                            if (adapterPosition == itemViewHolder.getAdapterPosition()) {
                                itemViewHolder.placeholderView.clearAnimation();
                                itemViewHolder.mapImageView.setVisibility(View.VISIBLE);
                                itemViewHolder.mapImageView.setImageBitmap(bitmap);
                            } else {
                                notifyItemChanged(adapterPosition);
                            }
                        });
                    }
                });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        final ViewHolder itemViewHolder = (ViewHolder) holder;
        int position = itemViewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            updateMapImageView(itemViewHolder, data.get(position).entity, position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Clears the carousel before the base class handles the detach.
        final ViewHolder itemViewHolder = (ViewHolder) holder;
        itemViewHolder.placeholderView.clearAnimation();

        super.onViewDetachedFromWindow(holder);
    }

    private void updateWaitAndReturnView(ViewHolder itemViewHolder, BookingDetails bookingDetails) {
        // A delivery booking always shows the delivery label in the wait-and-return box; for any
        // other booking, HistoryViewHelper decides what to show.
        if (BooleanUtils.isTrue(bookingDetails.service.delivery)) {
            itemViewHolder.waitAndReturnLayout.setVisibility(View.VISIBLE);
            itemViewHolder.waitAndReturnTextView.setText(R.string.historyListItem_deliveryStatus);
        } else {
            HistoryViewHelper.updateWaitAndReturnView(itemViewHolder.waitAndReturnLayout, itemViewHolder.waitAndReturnTextView, bookingDetails);
        }
    }

    private void updateAccountImageView(ViewHolder itemViewHolder, BookingDetails item) {
        // Only RETAIL gets the individual icon; every other customer type gets the corporate one.
        // In both cases the tint comes from the customer type.
        if (item.customerType == CustomerType.RETAIL) {
            itemViewHolder.accountImageView.setImageResource(R.drawable.ic_individual_account);
        } else {
            itemViewHolder.accountImageView.setImageResource(R.drawable.ic_corporate_account);
        }

        itemViewHolder.accountImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(item.customerType));
    }

    private void updateIndicatorView(ViewHolder itemViewHolder, BookingDetails item) {
        // The indicator strip uses the same customer-type colour as the account icon.
        itemViewHolder.accountIndicatorView.setBackgroundColor(UiHelper.getCustomerTypePrimaryColor(item.customerType));
    }

    @Override
    public void filter(String filter) {
        this.filterQuery = filter;
        isSearching = StringUtils.isNotBlank(filter);

        super.filter(filter);
    }

    @Override
    public void updateData(List<BookingDetails> newData) {
        super.updateData(newData);

        if (StringUtils.isNotEmpty(filterQuery)) {
            filter(filterQuery);
        }
    }

    private void updateRateView(ViewHolder itemViewHolder, BookingDetails item) {
        // With SHOW_DRIVER_DETAILS turned off (it defaults to on), no rating is shown.
        if (!prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
            itemViewHolder.rateBar.setVisibility(View.GONE);
            return;
        }

        if (item.rate != null) {
            itemViewHolder.rateBar.setVisibility(View.VISIBLE);

            // A fresh drawable is loaded on each bind; its layer 2 is tinted with the customer
            // type's filled colour before the drawable is set as the filled stars.
            final LayerDrawable starsRate = (LayerDrawable) ContextCompat.getDrawable(app, R.drawable.journey_rate_rating_bar);
            final int filledColor = ContextCompat.getColor(app, item.customerType == CustomerType.RETAIL ?
                    R.color.individual_journey_rating_filled : R.color.corporate_journey_rating_filled);
            final Drawable filledDrawable = starsRate.getDrawable(2);
            filledDrawable.setColorFilter(filledColor, PorterDuff.Mode.SRC_ATOP);
            itemViewHolder.rateBar.setFilledDrawable(starsRate);

            // If rate holds a fraction, intValue drops it, so 4.7 shows as 4.
            itemViewHolder.rateBar.setRating(item.rate.intValue());
        } else {
            // A finished booking with no rate shows an empty bar; any other unrated booking hides
            // the bar.
            if (item.status == BookingStatus.DONE) {
                itemViewHolder.rateBar.setVisibility(View.VISIBLE);
                itemViewHolder.rateBar.setRating(0f);
            } else {
                itemViewHolder.rateBar.setVisibility(View.GONE);
            }
        }
    }

    private void updateDriverImageView(ViewHolder itemViewHolder, BookingDetails item) {
        // The driver box is hidden when there is no driver or when driver details are turned off.
        if (item.driver == null || !prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
            itemViewHolder.driverImageBox.setVisibility(View.GONE);
            return;
        }

        itemViewHolder.driverImageBox.setVisibility(View.VISIBLE);
        Driver driver = item.driver;
        if (driver.photoId == null) {
            itemViewHolder.driverImageView.setImageResource(R.drawable.ic_driver_default);
        } else {
            // The photo is read from a cache file named by photoId, cropped to 56 dp square, and
            // rounded by RoundedTransformation with 28 dp, half the side; the default icon shows
            // until the photo loads.
            Picasso.get()
                    .load(new File(app.getCacheDir(), driver.photoId.toString()))
                    .resize(AppUtils.dpToPx(56), AppUtils.dpToPx(56))
                    .centerCrop()
                    .placeholder(R.drawable.ic_driver_default)
                    .transform(new RoundedTransformation(AppUtils.dpToPx(28)))
                    .into(itemViewHolder.driverImageView);
        }
    }

    /**
     * Buttons are tried in a fixed priority order: cancel, edit, share, rate, repeat, return,
     * hide, feedback. addActionButton adds nothing once the strip holds three children, so after
     * the reset below only the first two that apply appear. Repeat and feedback are always tried,
     * so a bind that starts from one child always ends with three.
     */
    private void updateActionButtons(LinearLayout actionButtonLayout, final BookingDetails bookingDetails) {
        int actionButtonBackground = bookingDetails.customerType == CustomerType.RETAIL ?
                R.drawable.selector__history_item_individual_action_button :
                R.drawable.selector__history_item_corporate_action_button;

        // A strip left with three children by an earlier bind is cut back to its last child, which
        // removes the two buttons that bind added.
        if (actionButtonLayout.getChildCount() == 3) {
            actionButtonLayout.removeViews(0, 2);
        }

        // Cancel uses the attention background and asks the performer for the cancellation charge
        // instead of cancelling directly.
        if (bookingDetails.cancellable) {
            addActionButton(actionButtonLayout,
                    R.string.historyItemActivity_cancelAction, R.drawable.ic_history_item_action_cancel,
                    R.drawable.selector__history_item_attention_action_button,
                    new OnOneClickAdapter(700) {
                        @Override
                        public void onOneClick(final View view) {
                            logger.d("Action button click: Cancel booking");
                            jobItemActionsPerformer.getCancellationCharge(bookingDetails);
                        }
                    });
        }

        if (bookingDetails.amendable) {
            addActionButton(actionButtonLayout,
                    R.string.historyItemActivity_editAction, R.drawable.ic_history_item_action_edit,
                    actionButtonBackground, new OnOneClickAdapter(700) {
                        @Override
                        public void onOneClick(final View view) {
                            logger.d("Action button click: Edit booking");
                            jobItemActionsPerformer.quickBooking(bookingDetails, BookingOperationType.AMEND);
                        }
                    });
        }

        if (BooleanUtils.isTrue(bookingDetails.shareable)) {
            addActionButton(actionButtonLayout,
                    R.string.historyItemActivity_shareAction, R.drawable.ic_history_item_action_share,
                    actionButtonBackground, new OnOneClickAdapter(700) {
                        @Override
                        public void onOneClick(final View view) {
                            logger.d("Action button click: Share booking");
                            jobItemActionsPerformer.shareBooking(bookingDetails, bookingDetails.customerType);
                        }
                    });
        }

        if (bookingDetails.status == BookingStatus.DONE && bookingDetails.rate == null) {
            addActionButton(actionButtonLayout,
                    R.string.historyItemActivity_rateAction, R.drawable.ic_history_item_action_rate,
                    actionButtonBackground, new OnOneClickAdapter(700) {
                        @Override
                        public void onOneClick(final View view) {
                            logger.d("Action button click: Rate booking");
                            jobItemActionsPerformer.rateBooking(bookingDetails);
                        }
                    });
        }

        addActionButton(actionButtonLayout,
                R.string.historyItemActivity_repeatAction, R.drawable.ic_history_item_action_repeat,
                actionButtonBackground, new OnOneClickAdapter(700) {
                    @Override
                    public void onOneClick(final View view) {
                        logger.d("Action button click: Repeat booking");
                        jobItemActionsPerformer.quickBooking(bookingDetails, BookingOperationType.REPEAT);
                    }
                });

        // Return needs a known destination that is not as-directed, and it dereferences routeInfo,
        // which must therefore be non-null.
        if (!bookingDetails.routeInfo.destinationUnknown && !bookingDetails.routeInfo.asDirected) {
            addActionButton(actionButtonLayout,
                    R.string.historyItemActivity_returnAction, R.drawable.ic_history_item_action_return,
                    actionButtonBackground, new OnOneClickAdapter(700) {
                        @Override
                        public void onOneClick(final View view) {
                            logger.d("Action button click: Return booking");
                            jobItemActionsPerformer.quickBooking(bookingDetails, BookingOperationType.RETURN);
                        }
                    });
        }

        // Hide is offered only for bookings that are not already hidden and are done or cancelled.
        if (!bookingDetails.hidden && (bookingDetails.status == BookingStatus.DONE ||
                bookingDetails.status == BookingStatus.CANCELLED)) {
            addActionButton(actionButtonLayout,
                    R.string.historyItemActivity_hideAction, R.drawable.ic_history_item_action_hide,
                    actionButtonBackground, new OnOneClickAdapter(700) {
                        @Override
                        public void onOneClick(final View view) {
                            logger.d("Action button click: Hide booking");
                            jobItemActionsPerformer.hideBooking(bookingDetails);
                        }
                    });
        }

        addActionButton(actionButtonLayout,
                R.string.historyItemActivity_feedbackAction, R.drawable.ic_history_item_action_feedback,
                actionButtonBackground, new OnOneClickAdapter(700) {
                    @Override
                    public void onOneClick(final View view) {
                        logger.d("Action button click: Feedback");
                        jobItemActionsPerformer.createFeedback(bookingDetails);
                    }
                });
    }

    /**
     * Inserts the new button before the strip's last child, so that child stays at the end. With
     * one child the button goes to index 0, and with two children to index 1; with three children
     * nothing is added. The first added button gets first_action_button_alpha and the second gets
     * second_action_button_alpha.
     */
    private void addActionButton(LinearLayout actionButtonLayout, int textResourceId, int drawableResourceId, int backgroundResourceId, View.OnClickListener onClickListener) {
        Context context = actionButtonLayout.getContext();
        int maxButtonnCount = 3;
        int actionButtonCount = actionButtonLayout.getChildCount();

        if (actionButtonCount < maxButtonnCount) {
            RelativeLayout newButton = (RelativeLayout) View.inflate(context, R.layout.layout__history_list_item_action_button, null);
            TextView textView = newButton.findViewById(R.id.historyListItemActionButtonTextView);
            ImageView imageView = newButton.findViewById(R.id.historyListItemActionButtonImageView);

            textView.setText(textResourceId);
            imageView.setImageResource(drawableResourceId);
            View mainLayout = newButton.findViewById(R.id.historyListItemActionButtonLayout);
            mainLayout.setBackgroundResource(backgroundResourceId);

            TypedValue typedValueAlpha = new TypedValue();
            if (actionButtonCount == 1) {
                context.getResources().getValue(R.dimen.first_action_button_alpha, typedValueAlpha, true);
            }
            if (actionButtonCount == 2) {
                context.getResources().getValue(R.dimen.second_action_button_alpha, typedValueAlpha, true);
            }
            mainLayout.setAlpha(typedValueAlpha.getFloat());

            newButton.setOnClickListener(onClickListener);
            // inserted before the last child
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            actionButtonLayout.addView(newButton, actionButtonCount - 1, layoutParams);
        }
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<BookingDetails> oldItem, WrappedEntity<BookingDetails> newItem) {
        return oldItem.entity.version == newItem.entity.version &&
                oldItem.entity.status == newItem.entity.status &&
                Objects.equal(oldItem.entity.rate, newItem.entity.rate) &&
                Objects.equal(oldItem.dataToFilter, newItem.dataToFilter);
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<BookingDetails> oldItem, WrappedEntity<BookingDetails> newItem) {
        return oldItem.entity.equals(newItem.entity);
    }

    @Override
    public int compare(WrappedEntity<BookingDetails> item1, WrappedEntity<BookingDetails> item2) {
        return item2.entity.date.compareTo(item1.entity.date);
    }

    /**
     * Must be called once a requested page has arrived; otherwise the scroll listener never
     * requests another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Passing true stops all further page requests; passing false turns them back on.
     */
    public void setFinishPaging(boolean finishPaging) {
        this.finishPaging = finishPaging;
    }

    @Override
    protected int getIntroductionShowingCount() {
        return 3;
    }

    @Override
    protected String getIntroductionPrefsKey() {
        return "HISTORY_INTRODUCTION_OPENED";
    }

    /**
     * Renders a map for a booking at the given pixel size and hands back a bitmap.
     * updateMapImageView passes the measured row size and saves the result.
     */
    public interface MapSnapshotProvider {
        void getMapSnapshot(BookingDetails item, int width, int height, GoogleMap.SnapshotReadyCallback listener);
    }

    /**
     * Receives every user action from a row: the more-actions button and each swipe action button
     * forward their booking here.
     */
    public interface JobItemActionsPerformer {
        void quickBooking(BookingDetails item, BookingOperationType operation);

        void getCancellationCharge(BookingDetails item);

        void shareBooking(BookingDetails item, CustomerType customerType);

        void rateBooking(BookingDetails item);

        void hideBooking(BookingDetails item);

        void createFeedback(BookingDetails item);

        void onMoreActionsSelected(BookingDetails item);
    }

    /**
     * offset is the number of finished jobs already loaded, counted over the unfiltered data
     * rather than the filtered rows.
     */
    public interface OnLoadMoreHistoryItemsListener {
        void onLoadMoreHistoryItems(int offset);
    }

    /**
     * Views of one row. mapImageView is hidden at each bind until an image arrives, while
     * placeholderView runs the carousel animation; actionButtonLayout holds the added action
     * buttons in front of its last child.
     */
    public class ViewHolder extends SwipeItemViewHolder {

        protected TextView timeTextView;
        protected TextView dateTextView;

        protected TextView pickupTextView;
        protected ImageView dropoffTypeImageView;
        protected TextView dropoffTypeTextView;
        protected TextView dropoffTextView;

        protected LinearLayout waitAndReturnLayout;
        protected TextView waitAndReturnTextView;

        protected TextView statusTextView;
        protected ImageView favouriteTriangleImageView;
        protected ImageView favouriteStarImageView;

        protected View moreActionsButton;
        protected LinearLayout actionButtonLayout;

        protected ImageView mapImageView;
        protected View placeholderView;
        protected ScaleRatingBar rateBar;
        protected LinearLayout driverImageBox;
        protected ImageView driverImageView;
        protected ImageView accountImageView;
        protected View accountIndicatorView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
