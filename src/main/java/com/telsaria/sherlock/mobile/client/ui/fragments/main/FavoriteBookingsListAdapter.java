/*
 * Binds favourite bookings into the rows of a swipe-to-remove list whose header and footer share
 * one layout and holder. The injected executor, resources and app feed the rows. Each bind runs a
 * GetServiceItemsAction for the row's service to pick its image and background, and the header
 * text is built from the current size of data. When the base adapter reports a removal,
 * onItemRemoved rewrites the header so the count follows the list.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.data.GetServiceItemsAction;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import java.util.Collections;
import java.util.List;

/**
 * Shows the favourite bookings under a count header, each with its name, its service and the
 * colour of its account; a row can be swiped open to remove the booking from the favourites.
 */
public class FavoriteBookingsListAdapter extends SwipeToRemoveAdapter<BookingDetails> {

    /**
     * Used synchronously in onBindItemViewHolder: its execute returns the lookup's list directly,
     * on the thread that binds the row.
     */
    @Inject
    protected ActionExecutor executor;
    @Inject
    protected Resources resources;
    @Inject
    protected Application app;

    /**
     * Removal is reported to listItemRemovingListener, which is set right after the base
     * constructor, while selection goes to the base through listItemSelectedListener.
     */
    public FavoriteBookingsListAdapter(List<BookingDetails> data,
                                       OnItemRemoveListener<BookingDetails> listItemRemovingListener,
                                       OnListItemSelectedListener<BookingDetails> listItemSelectedListener) {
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
                .inflate(R.layout.layout__item_favorite_booking_list, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * The footer reuses the header layout and holder, so it carries a headerTextView of its own;
     * this class gives that one no text.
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
     * Runs when the base adapter reports a removal. Re-reading data.size() in updateHeaderText
     * keeps the header count in step with the shortened list.
     */
    @Override
    protected void onItemRemoved() {
        updateHeaderText((HeaderViewHolder) headerViewHolder);
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder baseViewHolder, int dataPosition, int adapterPosition) {
        super.onBindItemViewHolder(baseViewHolder, dataPosition, adapterPosition);

        ItemViewHolder holder = (ItemViewHolder) baseViewHolder;
        BookingDetails booking = data.get(dataPosition);

        // RETAIL gets the individual indicator; every other type, null included, gets the
        // corporate one.
        holder.accountIndicatorView.setBackgroundResource(booking.customerType == CustomerType.RETAIL
                ? R.drawable.shape__active_job_account_individual_indicator_bg
                : R.drawable.shape__active_job_account_corporate_indicator_bg);
        // A blank favourite name falls back to the job number. For example, a booking numbered
        // 1234 whose name is only spaces shows common_jobNumberFormat filled with 1234.
        holder.favoriteName.setText(StringUtils.isNotBlank(booking.favouriteName)
                ? booking.favouriteName
                : app.getString(R.string.common_jobNumberFormat, booking.number));

        // With no service the caption is set to null, so a recycled row does not keep the previous
        // booking's caption.
        holder.favoriteService.setText(booking.service != null ? booking.service.caption : null);

        // A downloaded image of the service wins over the built-in one, and only such an image
        // may ask for the coloured background behind it.
        ServiceItem serviceItem = executor.execute(new GetServiceItemsAction(Collections.singletonList(booking.service))).get(0);
        if (StringUtils.isNotEmpty(serviceItem.filename)) {
            holder.serviceImageView.setImageBitmap(BitmapFactory.decodeFile(serviceItem.filename));
        } else {
            holder.serviceImageView.setServiceImageResource(booking.service);
        }
        if (BooleanUtils.isTrue(serviceItem.showCustomBackground)) {
            holder.serviceBackgroundView.setVisibility(View.VISIBLE);
            holder.serviceBackgroundView.setBackgroundColor(UiHelper.getCustomerTypePrimaryColor(booking.customerType));
        } else {
            // GONE rather than INVISIBLE, so a recycled row that showed the background keeps
            // neither it nor its space.
            holder.serviceBackgroundView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the holder as a parameter because both the bind path and the removal path call it; a
     * null holder makes the call do nothing.
     */
    protected void updateHeaderText(HeaderViewHolder headerViewHolder) {
        if (headerViewHolder == null) {
            return;
        }
        // The count is used twice, once in the header format and once to choose the plural form.
        // With 3 bookings the text is the header string formatted with 3, a space, then the
        // count_orders plural for 3.
        headerViewHolder.headerTextView.setText(resources.getString(R.string.favoriteBookingsListFragment_header, data.size())
                + " " + resources.getQuantityString(R.plurals.count_orders, data.size()));
    }

    @Override
    protected String getIntroductionPrefsKey() {
        return "FAVORITE_BOOKING_INTRODUCTION_OPENED";
    }

    /**
     * headerTextView is filled by FavoriteBookingsListAdapter_HeaderViewHolder_Metacode from the
     * id headerViewHolder_headerTextView.
     */
    public static class HeaderViewHolder extends BaseViewHolder {
        @FindView
        TextView headerTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Extends the base swipe holder so the rows keep its swipe handling; its fields are the views
     * that onBindItemViewHolder fills.
     */
    public static class ItemViewHolder extends SwipeToRemoveAdapter.ItemViewHolder {
        @FindView
        View accountIndicatorView;
        @FindView
        View serviceBackgroundView;
        @FindView
        ServiceImageView serviceImageView;
        @FindView
        TextView favoriteName;
        @FindView
        TextView favoriteService;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
