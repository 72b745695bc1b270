/*
 * Shows Contact entities, each wrapped in a WrappedEntity, as rows. Each row has a tinted icon,
 * the name with the filter query highlighted, and the formatted number when there is one.
 * BaseFilterAdapter does the filtering and ordering by calling the hooks here:
 * collectDataToFilter, compare, areItemsTheSame and areContentsTheSame. This class supplies those
 * hooks and the row views.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

/**
 * The phone's contact book, filtered by name or number and sorted by name.
 */
public class ContactAdapter extends BaseFilterAdapter<Contact> {

    private final CustomerType customerType;

    public ContactAdapter(CustomerType customerType, OnListItemSelectedListener<WrappedEntity<Contact>> listener) {
        super(false, false, listener);
        this.customerType = customerType;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_contact, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Contact item = data.get(dataPosition).entity;
        // A wrapper without an entity is left unbound, so the row keeps whatever the recycled
        // holder showed before.
        if (item != null) {
            holder.iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            // The name is highlighted against the base class's current filterQuery.
            holder.nameTextView.setText(UiHelper.highlightText(item.getNameValue(), filterQuery));
            if (StringUtils.isNotEmpty(item.phone)) {
                holder.phoneTextView.setVisibility(View.VISIBLE);
                // The stored number is first formatted and then expanded to its full form before
                // display; an empty phone hides the line.
                holder.phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(item.phone)));
            } else {
                holder.phoneTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int compare(WrappedEntity<Contact> o1, WrappedEntity<Contact> o2) {
        // Names are ordered ignoring case, so "anna" sorts before "Bob".
        return o1.entity.getNameValue().compareToIgnoreCase(o2.entity.getNameValue());
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<Contact> item1, WrappedEntity<Contact> item2) {
        // Two wrappers are the same item when their contacts are equal by Contact.equals.
        return item1.entity.equals(item2.entity);
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Equal contacts are always treated as unchanged, even if fields outside equals differ.
        return true;
    }

    @Override
    protected String collectDataToFilter(Contact item) {
        // The filter text joins name and number with a space, so a query can match part of either.
        return item.getNameValue() + " " + item.getPhoneValue();
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView(R.id.contactItem_iconImageView)
        public ImageView iconImageView;
        @FindView(R.id.contactItem_nameTextView)
        public TextView nameTextView;
        @FindView(R.id.contactItem_phoneTextView)
        public TextView phoneTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
