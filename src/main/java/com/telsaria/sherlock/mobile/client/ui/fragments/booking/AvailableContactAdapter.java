/*
 * Shows a filterable list of contacts as radio-button rows and reports which row the user picks.
 * Each row shows the name with the current filter query highlighted, and shows email and phone
 * only when they are present. The row whose contact equals the preselected contact starts checked.
 * A tap on a row's radio button unchecks the remembered checked button and passes that row's
 * wrapped entity to the selection listener. Rows are ordered by name, matched by Contact.equals,
 * and filtered on the name text only.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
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
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

public class AvailableContactAdapter extends BaseFilterAdapter<Contact> {

    protected Logger logger;

    protected Context context;

    private CustomerType customerType;

    /**
     * The contact shown as already chosen; rows are compared to it with equals, so a copy with
     * equal fields also counts as chosen.
     */
    private Contact currentContact;
    /**
     * The radio button most recently bound to currentContact, kept so a later click can uncheck it
     * and only one row looks selected.
     */
    private CustomFontRadioButton currentValueRadioButton;

    public AvailableContactAdapter(CustomerType customerType, Contact currentContact,
                                   OnListItemSelectedListener<WrappedEntity<Contact>> listener) {
        super(false, false, listener);
        this.customerType = customerType;
        this.currentContact = currentContact;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout__item_available_contact, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Each data entry wraps the contact; when the entity is null, nothing is bound and the
        // row's views keep whatever they showed before.
        Contact item = data.get(dataPosition).entity;
        if (item != null) {
            holder.radioButton.setCustomerType(customerType);
            // Every bind sets the checked state explicitly, so a recycled holder never carries a
            // stale check from another contact.
            if (item.equals(currentContact)) {
                currentValueRadioButton = holder.radioButton;
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            // filterQuery comes from the base filter adapter, so the matching part of the name is
            // marked as the user types.
            holder.nameTextView.setText(UiHelper.highlightText(item.getNameValue(), filterQuery));
            if (StringUtils.isNotEmpty(item.email)) {
                holder.emailTextView.setVisibility(View.VISIBLE);
                holder.emailTextView.setText(item.email);
            } else {
                holder.emailTextView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(item.phone)) {
                holder.phoneTextView.setVisibility(View.VISIBLE);
                String number = item.phone;
                // The number is formatted first and then expanded to its full form, and the result
                // of each step feeds the next.
                number = PhoneNumberUtils.getFormattedValue(number);
                number = PhoneNumberUtils.getFullNumber(number);
                holder.phoneTextView.setText(number);
            } else {
                holder.phoneTextView.setVisibility(View.GONE);
            }
            holder.radioButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    logger.d("Item radio button click");
                    if (currentValueRadioButton != null) {
                        currentValueRadioButton.setChecked(false);
                    }
                    // The position is read from the holder at click time rather than from
                    // dataPosition, so a holder reused for another row reports the row it shows
                    // now.
                    listItemSelectedListener.onItemSelected(data.get(holder.getDataPosition(false)));
                }
            });
        }
    }

    @Override
    public int compare(WrappedEntity<Contact> o1, WrappedEntity<Contact> o2) {
        // String.compareTo is case-sensitive, so "Zoe" sorts before "adam" because upper-case
        // letters have lower code points.
        return o1.entity.getNameValue().compareTo(o2.entity.getNameValue());
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Item identity follows Contact.equals, which is the same test used to find the
        // preselected row.
        return oldItem.entity.equals(newItem.entity);
    }

    @Override
    protected String collectDataToFilter(Contact item) {
        // Only the name is offered to the filter, so a query that matches just an email or phone
        // number hides the row.
        return item.getNameValue();
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Contents always count as unchanged, so the diff never rebinds a row whose contact is
        // still present, even if its email or phone changed.
        return true;
    }

    /**
     * The four view fields are assigned by AvailableContactAdapter_ViewHolder_Metacode through
     * findViewById; the constructor sets none of them.
     */
    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        public CustomFontRadioButton radioButton;
        public CustomFontTextView phoneTextView;
        public CustomFontTextView nameTextView;
        public CustomFontTextView emailTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
