/*
 * Binds each voucher into a discount row. The row layout and its holder come from DiscountAdapter,
 * and the icon is tinted with the customer type's primary color. The voucher number becomes the
 * title, and DiscountAdapter's shared binder fills in the subtitle and the discount. The Resources
 * field is filled by VoucherAdapter_Metacode's injection and must be set before any voucher that
 * has an expiry date is bound.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.inject.Inject;

import java.text.DateFormat;
import java.util.List;

/**
 * The customer's vouchers: number, expiry date and discount.
 */
public class VoucherAdapter extends BaseRecyclerAdapter<Voucher> {

    /**
     * Read only to build the expiry text, so a missing value fails only for vouchers that carry an
     * expiry date.
     */
    @Inject
    protected Resources resources;

    private final CustomerType customerType;

    public VoucherAdapter(CustomerType customerType, List<Voucher> vouchers, OnListItemSelectedListener<Voucher> listener) {
        super(vouchers, false, false, listener);
        this.customerType = customerType;
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the discount list's layout and holder, so both lists share one row look; the
        // cast in onBindItemViewHolder relies on this holder type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_discount, parent, false);
        return new DiscountAdapter.DiscountItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        DiscountAdapter.DiscountItemViewHolder holder = (DiscountAdapter.DiscountItemViewHolder) viewHolder;
        Voucher voucher = data.get(dataPosition);

        holder.iconImageView.setImageResource(R.drawable.ic_discount_voucher);
        holder.iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        holder.titleTextView.setText(voucher.number);
        // With no expiry date the subtitle argument stays null and nothing is formatted; otherwise
        // the date is rendered in the device locale's medium date style and placed into the
        // expiration format string.
        String expiration = voucher.expirationDate != null
                ? resources.getString(R.string.voucherListFragment_expirationFormat,
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(voucher.expirationDate))
                : null;
        DiscountAdapter.bindSubTitleAndDiscount(holder, expiration, voucher.discount);
    }
}
