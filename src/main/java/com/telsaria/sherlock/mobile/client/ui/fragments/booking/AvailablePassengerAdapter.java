/*
 * Shows contacts as rows, each with a radio button, a name, an email and a phone. Its compare
 * orders chosen passengers before the others. The chosen list is held by reference, so when the
 * caller edits it and refreshes, the checked state and the order follow. Filtering searches only
 * the name, and the name is highlighted where it matches the query.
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

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.List;

/**
 * Contacts to choose the booking's passengers from; every contact among the chosen passengers is
 * checked. A tap hands the contact to the listener, which decides whether it is added or removed.
 */
public class AvailablePassengerAdapter extends BaseFilterAdapter<Contact> {

    @Log
    protected Logger logger;

    @Inject
    protected Context context;

    private final CustomerType customerType;
    /**
     * Held as given, not copied. contains on this list decides both the checked state and the sort
     * order.
     */
    private final List<Contact> selectedPassengers;

    public AvailablePassengerAdapter(CustomerType customerType, List<Contact> selectedPassengers,
                                     OnListItemSelectedListener<WrappedEntity<Contact>> listener) {
        super(false, false, listener);
        this.customerType = customerType;
        this.selectedPassengers = selectedPassengers;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_available_contact, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Each entry of data is a wrapper. A wrapper whose entity is null is left unbound.
        Contact item = data.get(dataPosition).entity;
        if (item != null) {
            holder.radioButton.setCustomerType(customerType);
            // contains relies on Contact.equals, the same test areItemsTheSame uses.
            holder.radioButton.setChecked(selectedPassengers.contains(item));
            // Marks the part of the name that matches the current filterQuery.
            holder.nameTextView.setText(UiHelper.highlightText(item.getNameValue(), filterQuery));
            // Each row sets the email and phone visibility both ways, so a reused holder never
            // keeps the previous contact's state.
            if (StringUtils.isNotEmpty(item.email)) {
                holder.emailTextView.setVisibility(View.VISIBLE);
                holder.emailTextView.setText(item.email);
            } else {
                holder.emailTextView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(item.phone)) {
                holder.phoneTextView.setVisibility(View.VISIBLE);
                // The stored phone is formatted first and then expanded to its full number for
                // display.
                holder.phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(item.phone)));
            } else {
                holder.phoneTextView.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so the click acts on this holder.
            holder.radioButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    logger.d("Passenger radio button click");
                    // The position is read at click time, so a row that moved since binding still
                    // reports its current entry. The listener receives the wrapper, not the bare
                    // contact.
                    listItemSelectedListener.onItemSelected(data.get(holder.getDataPosition(false)));
                }
            });
        }
    }

    /**
     * Chosen contacts come first, then names decide the order. For example, with Bob chosen and
     * Alice not, Bob is first. Between two unchosen contacts, Alice comes before Bob.
     */
    @Override
    public int compare(WrappedEntity<Contact> o1, WrappedEntity<Contact> o2) {
        boolean selected1 = selectedPassengers.contains(o1.entity);
        boolean selected2 = selectedPassengers.contains(o2.entity);
        if (selected1 != selected2) {
            return selected1 ? -1 : 1;
        }
        // String.compareTo is case-sensitive, so "Zed" sorts before "amy".
        return o1.entity.getNameValue().compareTo(o2.entity.getNameValue());
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Rows are matched by Contact.equals, so the same contact keeps its row across updates.
        return oldItem.entity.equals(newItem.entity);
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Every matched pair is reported as unchanged in content.
        return true;
    }

    @Override
    protected String collectDataToFilter(Contact item) {
        // Only the name is searched. Email and phone play no part in filtering.
        return item.getNameValue();
    }

    /**
     * The four views are tied to the ids given in their FindView annotations. The constructor only
     * passes the row view up.
     */
    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView(R.id.availableContactItem_radioButton)
        public CustomFontRadioButton radioButton;
        @FindView(R.id.availableContactItem_phoneTextView)
        public CustomFontTextView phoneTextView;
        @FindView(R.id.availableContactItem_nameTextView)
        public CustomFontTextView nameTextView;
        @FindView(R.id.availableContactItem_emailTextView)
        public CustomFontTextView emailTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
