/*
 * Shows strings as radio buttons, highlighting filterQuery inside each label and checking the one
 * equal to currentValue. A click unchecks the remembered button and passes the clicked string to
 * the listener. The adapter does not change currentValue itself, so which row is checked next
 * depends on the listener or on a later rebind.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontRadioButton;

import java.util.ArrayList;

public class ReferenceOptionAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Button of the last bound row whose item equaled currentValue. Because holders are recycled,
     * it may now show a different row.
     */
    private CustomFontRadioButton currentValueRadioButton;
    protected Logger logger;
    protected String filterQuery = "";
    protected CustomerType customerType;
    protected String currentValue;

    public ReferenceOptionAdapter(CustomerType customerType, String currentValue, OnListItemSelectedListener<String> listItemSelectedListener) {
        super(new ArrayList(), false, false, listItemSelectedListener);
        this.customerType = customerType;
        this.currentValue = currentValue;
    }

    /**
     * Only stores the query. Rows show the new highlighting once they are bound again.
     */
    public void setFilterQuery(String filterQuery) {
        this.filterQuery = filterQuery;
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_reference_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        final String item = data.get(dataPosition);
        // A null item skips binding, so the holder keeps whatever text, check state and listener
        // it already had.
        if (item != null) {
            holder.radioButton.setText(UiHelper.highlightText(item, filterQuery));
            holder.radioButton.setCustomerType(customerType);

            // Both branches set the checked state so a recycled holder does not keep the previous
            // row's check. A null currentValue leaves every row unchecked.
            if (item.equals(currentValue)) {
                currentValueRadioButton = holder.radioButton;
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }

            holder.radioButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Reference option radio button click");
                    if (currentValueRadioButton != null) {
                        currentValueRadioButton.setChecked(false);
                    }

                    // The position is read from the holder at click time rather than from the
                    // captured dataPosition, so it follows the holder's current place in the list.
                    listItemSelectedListener.onItemSelected(data.get(holder.getDataPosition(false)));
                }
            });
        }
    }

    public static class ViewHolder extends BaseItemViewHolder {
        protected CustomFontRadioButton radioButton;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
