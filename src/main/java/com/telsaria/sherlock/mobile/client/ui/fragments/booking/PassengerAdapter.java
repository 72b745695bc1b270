/*
 * Fills one row for each passenger Contact, showing the name, or a placeholder when there is none,
 * and the phone and e-mail lines only when they have values. The adapter starts with an empty list
 * and no selection listener. The context is injected by the scope and used only for the
 * placeholder text. The row holder's views are filled in by its Jeta hook.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import java.util.ArrayList;

/**
 * The booking's passengers as the options screen lists them: the name, then the phone and the
 * e-mail when known.
 */
public class PassengerAdapter extends BaseRecyclerAdapter<Contact> {

    /**
     * Set by PassengerAdapter_Metacode. It must be set before a passenger without a name is bound.
     */
    @Inject
    protected Context context;

    public PassengerAdapter() {
        // Starts with an empty list and a null selection listener.
        super(new ArrayList<Contact>(), false, false, null);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_passenger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Contact passenger = data.get(dataPosition);

        // An empty or null name shows the placeholder string.
        holder.nameTextView.setText(StringUtils.isNotEmpty(passenger.name) ? passenger.name
                : context.getString(R.string.optionsFragment_passengerNoName));
        // Visibility is set in both branches because holders are reused; otherwise a row reused
        // from a passenger who had a phone would keep showing that line.
        if (StringUtils.isNotEmpty(passenger.phone)) {
            holder.phoneTextView.setVisibility(View.VISIBLE);
            // The stored phone is formatted first, and the full number is then built from the
            // formatted value.
            holder.phoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(passenger.phone)));
        } else {
            holder.phoneTextView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(passenger.email)) {
            holder.emailTextView.setVisibility(View.VISIBLE);
            holder.emailTextView.setText(passenger.email);
        } else {
            holder.emailTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The three TextViews are filled by PassengerAdapter_ViewHolder_Metacode using the ids given
     * here.
     */
    public static class ViewHolder extends BaseItemViewHolder {

        @FindView(R.id.passengerItem_nameTextView)
        protected TextView nameTextView;
        @FindView(R.id.passengerItem_phoneTextView)
        protected TextView phoneTextView;
        @FindView(R.id.passengerItem_emailTextView)
        protected TextView emailTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
