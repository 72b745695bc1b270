/*
 * Shows active bookings in a swipe-to-remove RecyclerView, with a header row (whose layout the
 * footer also reuses) and one row per booking. The header text is a count built from data.size().
 * It is set when the header is bound and set again after a removal, so it follows the list. Each
 * item bind fills a recycled ItemViewHolder from one BookingListDto: account colour bar, driver
 * details or a delivery icon, status badge, number, pickup and drop-off text. The app and prefs
 * fields must be set by ActiveBookingsListAdapter_Metacode.inject before any bind, since binding
 * reads both.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ActiveBookingsListAdapter extends SwipeToRemoveAdapter<BookingListDto> {
    /**
     * Set only by ActiveBookingsListAdapter_Metacode.inject when its scope is assignable to
     * ChinaAppScope, and null until then; string, colour, cache-directory and header lookups go
     * through it.
     */
    protected Application app;
    /**
     * Read on every item bind for SHOW_DRIVER_DETAILS; injected the same way as app.
     */
    protected SharedPreferences prefs;

    /**
     * The item list and selection listener go to the superclass constructor, and the removal
     * listener is attached after it returns.
     */
    public ActiveBookingsListAdapter(List<BookingListDto> data,
                                     OnItemRemoveListener<BookingListDto> listItemRemovingListener,
                                     OnListItemSelectedListener<BookingListDto> listItemSelectedListener) {
        super(data, true, true, listItemSelectedListener);

        setOnItemRemoveListener(listItemRemovingListener);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__base_recycler_view_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__item_active_job_list, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * The footer uses the same header layout and the same HeaderViewHolder type as the header.
     */
    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__base_recycler_view_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder viewHolder) {
        updateHeaderText((HeaderViewHolder) viewHolder);
    }

    /**
     * Called after an item is removed, so the header count is rebuilt from the smaller
     * data.size().
     */
    @Override
    protected void onItemRemoved() {
        updateHeaderText((HeaderViewHolder) headerViewHolder);
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder baseViewHolder, int dataPosition, int adapterPosition) {
        // The superclass bind runs first. The cast on the next line holds because
        // onCreateItemViewHolder in this class returns an ItemViewHolder.
        super.onBindItemViewHolder(baseViewHolder, dataPosition, adapterPosition);

        ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
        final BookingListDto bookingInfo = data.get(dataPosition);

        // A null entry binds nothing, so the row keeps whatever its previous bind left in the
        // views.
        if (bookingInfo != null) {
            // Only RETAIL gets the individual bar. Any other customer type, null included, gets
            // the corporate bar.
            if (bookingInfo.customerType == CustomerType.RETAIL) {
                itemViewHolder.accountIndicatorView.setBackgroundResource(R.drawable.shape__active_job_account_individual_indicator_bg);
            } else {
                itemViewHolder.accountIndicatorView.setBackgroundResource(R.drawable.shape__active_job_account_corporate_indicator_bg);
            }

            // Holders are reused across bookings, so a delivery icon left from an earlier bind
            // must be removed before this booking decides whether it needs one.
            itemViewHolder.driverNameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            itemViewHolder.numberTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            // The preference counts as true when the key is absent. Both branches set visibility
            // explicitly because a reused row may hold the other state.
            if (prefs.getBoolean("SHOW_DRIVER_DETAILS", true)) {
                itemViewHolder.driverImageView.setVisibility(View.VISIBLE);
                itemViewHolder.driverNameTextView.setVisibility(View.VISIBLE);

                if (bookingInfo.driver != null) {
                    itemViewHolder.driverNameTextView.setText(bookingInfo.driver.name);
                    // With no photoId the image view is reset to the default driver image. The
                    // photo is read from a file in the cache directory
                    // named after photoId and drawn as a 56dp square. A 28dp corner radius, half
                    // of 56, makes it a circle.
                    if (bookingInfo.driver.photoId != null) {
                        Picasso.get()
                                .load(new File(app.getCacheDir(), bookingInfo.driver.photoId.toString()))
                                .resize(AppUtils.dpToPx(56), AppUtils.dpToPx(56))
                                .centerCrop()
                                .placeholder(R.drawable.ic_driver_default)
                                .transform(new RoundedTransformation(AppUtils.dpToPx(28)))
                                .into(itemViewHolder.driverImageView);
                    } else {
                        // Cancelling stops a still-running load for the row's previous booking
                        // from replacing the default image once it finishes.
                        Picasso.get().cancelRequest(itemViewHolder.driverImageView);
                        itemViewHolder.driverImageView.setImageResource(R.drawable.ic_driver_default);
                    }
                } else {
                    itemViewHolder.driverNameTextView.setText(R.string.historyActivity_historyItem_pending);
                    itemViewHolder.driverImageView.setImageResource(R.drawable.ic_driver_default);
                }

                // When details are shown the box icon goes next to the driver name. When they are
                // hidden it moves to the booking number, since the name view is gone. The icon is
                // cleared from both views before each bind.
                if (BooleanUtils.isTrue(bookingInfo.service.delivery)) {
                    addDeliveryIcon(itemViewHolder.driverNameTextView);
                }
            } else {
                itemViewHolder.driverNameTextView.setVisibility(View.GONE);
                itemViewHolder.driverImageView.setVisibility(View.GONE);
                if (BooleanUtils.isTrue(bookingInfo.service.delivery)) {
                    addDeliveryIcon(itemViewHolder.numberTextView);
                }
            }

            // BOOKED and WAITING_FOR_CONFIRMATION each get their own badge background and text
            // colour. Every other status, null included, gets the in-progress style.
            itemViewHolder.statusTextView.setText(JobHelper.getBookingStatusDescription(bookingInfo.status));
            if (bookingInfo.status == BookingStatus.BOOKED) {
                itemViewHolder.statusTextView.setBackgroundResource(R.drawable.shape__active_job_status_booked_bg);
                itemViewHolder.statusTextView.setTextColor(ContextCompat.getColor(app, R.color.job_item_status_booked_text_color));
            } else if (bookingInfo.status == BookingStatus.WAITING_FOR_CONFIRMATION) {
                itemViewHolder.statusTextView.setBackgroundResource(R.drawable.shape__active_job_status_pending_bg);
                itemViewHolder.statusTextView.setTextColor(ContextCompat.getColor(app, R.color.job_item_status_pending_active_booking_text_color));
            } else {
                itemViewHolder.statusTextView.setBackgroundResource(R.drawable.shape__active_job_status_in_progress_bg);
                itemViewHolder.statusTextView.setTextColor(ContextCompat.getColor(app, R.color.job_item_status_in_progress_active_booking_text_color));
            }

            itemViewHolder.numberTextView.setText(app.getString(R.string.common_jobNumberFormat, bookingInfo.number));

            itemViewHolder.pickupTextView.setText(bookingInfo.getPickup());

            // Reset on each bind because the as-directed branch swaps in the time icon, and a
            // reused row would keep it.
            itemViewHolder.dropoffImageView.setImageResource(R.drawable.ic_booking_route_to);
            // The drop-off text defaults to the drop address. For an as-directed route it is
            // replaced by a duration: 45 minutes passes 45 to the minutes string, while 125
            // minutes passes 125 / 60 = 2 and 125 % 60 = 5 to the hour string. Otherwise the
            // destination-unknown text is used only when the drop is empty and the flag is set.
            String text = bookingInfo.getDrop();
            if (bookingInfo.routeInfo != null) {
                if (bookingInfo.routeInfo.asDirected) {
                    if (bookingInfo.routeInfo.asDirectedMinutes <= 59) {
                        text = app.getString(R.string.historyActivity_historyItem_asDirected, bookingInfo.routeInfo.asDirectedMinutes);
                    } else {
                        text = app.getString(R.string.historyActivity_historyItem_asDirected_hour,
                                bookingInfo.routeInfo.asDirectedMinutes / 60,
                                bookingInfo.routeInfo.asDirectedMinutes % 60);
                    }

                    itemViewHolder.dropoffImageView.setImageResource(R.drawable.ic_booking_route_time);
                } else {
                    if (StringUtils.isEmpty(text)
                            && bookingInfo.routeInfo.destinationUnknown) {
                        text = app.getString(R.string.historyActivity_historyItem_destinationUnknown);
                    }
                }
            }
            itemViewHolder.dropoffTextView.setText(text);
        }
    }

    /**
     * Wraps the box drawable so it can be tinted, then puts it at the start of the text with 8dp
     * padding. The context comes from MetaHelper.app(), not the injected app field.
     */
    private void addDeliveryIcon(TextView textView) {
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(MetaHelper.app(), R.drawable.ic_history_item_delivery_box));
        DrawableCompat.setTint(icon, ContextCompat.getColor(MetaHelper.app(), R.color.active_bookings_item_delivery_icon_color));
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        textView.setCompoundDrawablePadding(AppUtils.dpToPx(8));
    }

    /**
     * The count fills both the title format and the plural lookup. For 3 bookings the title gets 3
     * and the quantity string for 3 follows it after a space.
     */
    protected void updateHeaderText(HeaderViewHolder headerViewHolder) {
        headerViewHolder.headerTextView.setText(app.getString(R.string.activeBookingsListFragment_activeJobsTitle, data.size())
                + " " + app.getResources().getQuantityString(R.plurals.count_orders, data.size()));
    }

    @Override
    public void replaceData(List<BookingListDto> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    protected String getIntroductionPrefsKey() {
        return "ACTIVE_BOOKINGS_INTRODUCTION_OPENED";
    }

    public static class HeaderViewHolder extends BaseSwipeAdapter.BaseViewHolder {
        TextView headerTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The view fields are package-private so that
     * ActiveBookingsListAdapter_ItemViewHolder_Metacode.applyFindViews can assign them from this
     * package. Item binding reads them.
     */
    public static class ItemViewHolder extends SwipeToRemoveAdapter.ItemViewHolder {
        TextView numberTextView;
        TextView statusTextView;
        TextView pickupTextView;
        ImageView dropoffImageView;
        TextView dropoffTextView;
        ImageView driverImageView;
        TextView driverNameTextView;
        View accountIndicatorView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
