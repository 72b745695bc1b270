/*
 * Shows a filterable, newest-first list of bookings in a RecyclerView, one row per booking with
 * date, status, job number and stops. For each row, binding first lets HistoryViewHelper fill the
 * views, then reads the shown text back and highlights matches of the current filterQuery. The
 * diff checks decide which rows are the same booking and which need rebinding, collectDataToFilter
 * supplies the text the filter searches, and compare gives the display order.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.lost_property;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.HistoryViewHelper;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

import java.util.Date;
import java.util.List;

public class LostPropertyListAdapter extends BaseFilterAdapter<BookingDetails> {
    /**
     * Read only by updateBookingNumber to format the job number, so it must be assigned before any
     * booking with a non-blank number is bound.
     */
    protected Resources resources;

    public LostPropertyListAdapter(OnListItemSelectedListener<WrappedEntity<BookingDetails>> listener) {
        super(false, false, listener);
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.layout__lost_property_list_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ViewHolder itemViewHolder = (ViewHolder) viewHolder;
        // The row is looked up by dataPosition, not adapterPosition, because data is indexed
        // separately from adapter rows.
        BookingDetails booking = data.get(dataPosition).entity;

        // Each update helper sets text first and highlights afterwards, so the highlight is
        // applied to the final displayed string.
        updateDateViews(itemViewHolder.timeTextView, itemViewHolder.dateTextView, booking.date);
        HistoryViewHelper.updateStatusView(itemViewHolder.statusTextView, booking.status);
        updateBookingNumber(itemViewHolder.orderNumTextView, booking.number);
        updateStopListView(itemViewHolder, booking.getStops(), booking.routeInfo);

        // Only the last row hides its divider, e.g. with 3 items rows 0 and 1 show it and row 2
        // does not; INVISIBLE keeps the space. The else branch is needed because recycled holders
        // keep the last visibility set.
        if (dataPosition == data.size() - 1) {
            itemViewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            itemViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    public void updateDateViews(TextView timeTextView, TextView dateTextView, Date date) {
        HistoryViewHelper.updateDateViews(timeTextView, dateTextView, date);

        // Highlighting works on the formatted date and time text, so a query typed as displayed
        // will match.
        timeTextView.setText(UiHelper.highlightText(timeTextView.getText().toString(), filterQuery));
        dateTextView.setText(UiHelper.highlightText(dateTextView.getText().toString(), filterQuery));
    }

    public void updateBookingNumber(TextView orderNumTextView, String bookingNumber) {
        if (StringUtils.isNotBlank(bookingNumber)) {
            orderNumTextView.setVisibility(View.VISIBLE);
            // The highlight covers the whole formatted job-number string, prefix included. A blank
            // or null number hides the view instead.
            orderNumTextView.setText(UiHelper.highlightText(resources.getString(R.string.common_jobNumberFormat, bookingNumber), filterQuery));
        } else {
            orderNumTextView.setVisibility(View.GONE);
        }
    }

    public void updateStopListView(ViewHolder itemViewHolder, List<Stop> stops, RouteInfo routeInfo) {
        HistoryViewHelper.StopsViewHolder holder = new HistoryViewHelper.StopsViewHolder(itemViewHolder.pickupTextView, itemViewHolder.dropoffTypeImageView, itemViewHolder.dropoffTypeTextView, itemViewHolder.dropoffTextView);
        // HistoryViewHelper fills the pickup, drop-off type and drop-off views, using primary_text
        // as the color resource; only the pickup and drop-off texts are highlighted afterwards.
        HistoryViewHelper.updateStopListView(holder, stops, routeInfo, R.color.primary_text);

        itemViewHolder.pickupTextView.setText(UiHelper.highlightText(itemViewHolder.pickupTextView.getText().toString(), filterQuery));
        itemViewHolder.dropoffTextView.setText(UiHelper.highlightText(itemViewHolder.dropoffTextView.getText().toString(), filterQuery));
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<BookingDetails> oldItem, WrappedEntity<BookingDetails> newItem) {
        // A row is rebound only when the booking's version or status differs; both are compared
        // with ==.
        return oldItem.entity.version == newItem.entity.version
                && oldItem.entity.status == newItem.entity.status;
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<BookingDetails> item1, WrappedEntity<BookingDetails> item2) {
        // Two wrapped items count as the same row when their entities are equal, so entity
        // equality defines row identity.
        return item1.entity.equals(item2.entity);
    }

    @Override
    protected String collectDataToFilter(BookingDetails item) {
        return HistoryViewHelper.collectDataToFilter(item);
    }

    @Override
    public int compare(WrappedEntity<BookingDetails> o1, WrappedEntity<BookingDetails> o2) {
        // Arguments are swapped to sort descending: if o1 is earlier than o2 the result is
        // positive and o1 comes after o2. A null date on either booking throws
        // NullPointerException.
        return o2.entity.date.compareTo(o1.entity.date);
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {
        @FindView(R.id.viewHolder_dateTextView) TextView dateTextView;
        @FindView(R.id.viewHolder_pickupTextView) TextView pickupTextView;
        @FindView(R.id.viewHolder_dropoffTextView) TextView dropoffTextView;
        @FindView(R.id.viewHolder_orderNumTextView) TextView orderNumTextView;
        @FindView(R.id.viewHolder_statusTextView) TextView statusTextView;
        @FindView(R.id.viewHolder_timeTextView) TextView timeTextView;
        @FindView(R.id.viewHolder_dropoffTypeImageView) ImageView dropoffTypeImageView;
        @FindView(R.id.viewHolder_dropoffTypeTextView) TextView dropoffTypeTextView;
        @FindView(R.id.viewHolder_divider) View divider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
