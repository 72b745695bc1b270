/*
 * Lists airlines for a filterable picker, each row showing name and code with the current filter
 * query highlighted and the icon tinted by customer type. collectDataToFilter gives the text each
 * airline is filtered by, compare orders rows by name, and areItemsTheSame with areContentsTheSame
 * decide which rows of two lists match. onBindItemViewHolder reads the wrapped airline at the data
 * position.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Airlines by name with their code; the searched text is highlighted in both.
 */
public class AirlineAdapter extends BaseFilterAdapter<Airline> {

    /**
     * App context used to resolve the code text colour; it has to be injected before the first
     * bind.
     */
    @Inject
    protected Context context;

    private final CustomerType customerType;

    public AirlineAdapter(CustomerType customerType, OnListItemSelectedListener<WrappedEntity<Airline>> listener) {
        // The adapter is built without header and footer rows.
        super(false, false, listener);
        this.customerType = customerType;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_airline, parent, false);
        return new AirlineItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        AirlineItemViewHolder holder = (AirlineItemViewHolder) viewHolder;
        Airline airline = data.get(dataPosition).entity;
        // A null entity leaves the row's views as they were.
        if (airline != null) {
            // A null name or code shows as empty text, so highlightText always gets a string.
            holder.nameTextView.setText(UiHelper.highlightText(airline.name != null ? airline.name : "", filterQuery));
            holder.codeTextView.setText(UiHelper.highlightText(airline.code != null ? airline.code : "", filterQuery));
            holder.codeTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            holder.iconImageView.setColorFilter(UiHelper.getAddressAdapterCustomerIconColor(customerType));
        }
    }

    @Override
    public int compare(WrappedEntity<Airline> o1, WrappedEntity<Airline> o2) {
        // Null names sort as empty strings, so they come first; case is ignored, so "aer" sorts
        // before "Air".
        String name1 = o1.entity.name != null ? o1.entity.name : "";
        String name2 = o2.entity.name != null ? o2.entity.name : "";
        return name1.compareToIgnoreCase(name2);
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<Airline> item1, WrappedEntity<Airline> item2) {
        // With an id, items match when their ids are equal; when item1 has no id, only the very
        // same airline object matches, even if an equal one sits in item2.
        return item1.entity.id != null ? item1.entity.id.equals(item2.entity.id) : item1.entity == item2.entity;
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<Airline> oldItem, WrappedEntity<Airline> newItem) {
        // Returns true for any pair, so a changed name or code on an airline with the same id does
        // not count as a content change.
        return true;
    }

    @Override
    protected String collectDataToFilter(Airline airline) {
        // Name and code are joined by one space, so "Air Example" with code "AE" gives "Air
        // Example AE" and a query can match either part.
        return (airline.name != null ? airline.name : "") + " " + (airline.code != null ? airline.code : "");
    }

    public static class AirlineItemViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView(R.id.airlineItem_nameTextView)
        protected TextView nameTextView;
        @FindView(R.id.airlineItem_codeTextView)
        protected TextView codeTextView;
        @FindView(R.id.airlineItem_iconImageView)
        protected ImageView iconImageView;

        public AirlineItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
