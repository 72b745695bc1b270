/*
 * Lists a corporate account's contacts for choosing a caller, on top of BaseFilterAdapter, which
 * holds the wrapped data and the current filterQuery. Each row always shows the name, and shows
 * the phone and email only when they are not blank, each highlighted with the query. Filtering
 * matches one string joined from name, phone and email; compare sets the order, and the two diff
 * hooks decide row identity by contact id.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.corporate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

/**
 * The callers of a corporate account by name, with their phone and email where known; the
 * searched text is highlighted in all three.
 */
public class CorporateLoginCallerOptionsAdapter extends BaseFilterAdapter<Contact> {

    public CorporateLoginCallerOptionsAdapter(OnListItemSelectedListener<WrappedEntity<Contact>> listener) {
        super(false, false, listener);
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout__item_corporate_login_caller_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Contact caller = data.get(dataPosition).entity;
        // The icon always gets the corporate colour, whatever the contact.
        holder.iconImageView.setColorFilter(UiHelper.getAddressAdapterCustomerIconColor(CustomerType.CORPORATE));
        holder.callerNameTextView.setText(UiHelper.highlightText(caller.getNameValue(), filterQuery));
        // A blank phone or email hides its line; for example, a contact with only a name shows a
        // single line.
        bindOptionalText(holder.callerPhoneTextView, caller.getPhoneValue());
        bindOptionalText(holder.callerEmailTextView, caller.getEmailValue());
    }

    /**
     * Both branches set the visibility because holders are reused: a row that hid its email for
     * one contact must show it again for the next.
     */
    private void bindOptionalText(TextView textView, String text) {
        if (StringUtils.isNotBlank(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(UiHelper.highlightText(text, filterQuery));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int compare(WrappedEntity<Contact> o1, WrappedEntity<Contact> o2) {
        // Sorted by name, ignoring case, so "anna" comes before "Bob".
        return o1.entity.getNameValue().compareToIgnoreCase(o2.entity.getNameValue());
    }

    @Override
    protected boolean areItemsTheSame(WrappedEntity<Contact> item1, WrappedEntity<Contact> item2) {
        // Two contacts are the same item when their ids are equal; a contact without an id matches
        // only the very same object.
        return item1.entity.id != null ? item1.entity.id.equals(item2.entity.id) : item1.entity == item2.entity;
    }

    @Override
    protected boolean areContentsTheSame(WrappedEntity<Contact> oldItem, WrappedEntity<Contact> newItem) {
        // Contents are always reported equal, so rows judged to be the same item are treated as
        // unchanged.
        return true;
    }

    @Override
    protected String collectDataToFilter(Contact caller) {
        // Joined with spaces, so a query can match any of the three fields; for example, "Anna
        // 555123 anna@x" lets "555" find the contact by phone.
        return caller.getNameValue() + " " + caller.getPhoneValue() + " " + caller.getEmailValue();
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView(R.id.optionItem_iconImageView)
        ImageView iconImageView;
        @FindView(R.id.optionItem_callerNameTextView)
        TextView callerNameTextView;
        @FindView(R.id.optionItem_callerPhoneTextView)
        TextView callerPhoneTextView;
        @FindView(R.id.optionItem_callerEmailTextView)
        TextView callerEmailTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
