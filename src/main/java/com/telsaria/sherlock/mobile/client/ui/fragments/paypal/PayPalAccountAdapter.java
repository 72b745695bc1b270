/*
 * Feeds a RecyclerView from the base adapter's data list of PayPalAccount entries.
 * onCreateItemViewHolder inflates one row layout and wraps it in ViewHolder, whose annotated view
 * fields are what PayPalAccountAdapter_ViewHolder_Metacode fills by id. onBindItemViewHolder then
 * copies one account into those views. Handling of a tap goes to the listener handed to the base
 * class.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.paypal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

/**
 * The customer's linked PayPal accounts, each by its e-mail and the name on it; a tap hands the
 * account to the listener.
 */
public class PayPalAccountAdapter extends BaseRecyclerAdapter<PayPalAccount> {

    public PayPalAccountAdapter(OnListItemSelectedListener<PayPalAccount> listener) {
        // Starts with null data. The owning fragment supplies the list later through setData.
        super(null, false, false, listener);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_paypal_account, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // dataPosition, not adapterPosition, is the index into the data list.
        PayPalAccount account = data.get(dataPosition);

        holder.emailTextView.setText(account.email);
        // VISIBLE must be set again explicitly, because a recycled holder can still carry GONE
        // from an earlier row with no name. A null or empty name collapses the view so the row
        // shows only the e-mail.
        if (StringUtils.isNotEmpty(account.name)) {
            holder.nameTextView.setVisibility(View.VISIBLE);
            holder.nameTextView.setText(account.name);
        } else {
            holder.nameTextView.setVisibility(View.GONE);
        }
        // Only the row under the last account hides its divider. For example, with 3 accounts rows
        // 0 and 1 show it and row 2 does not. INVISIBLE rather than GONE keeps the divider's
        // space, so every row keeps the same height.
        holder.divider.setVisibility(dataPosition == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView
        protected ImageView iconImageView;
        @FindView
        protected TextView emailTextView;
        @FindView
        protected TextView nameTextView;
        @FindView
        protected View divider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
