/*
 * Shows saved cards as rows, each bound from one CreditCardDto with a scheme picture, a masked
 * number, an expiry line and a divider. CreditCardUtils works out the scheme when the card carries
 * none and masks numbers that are not masked yet. The row views come from the ViewHolder's
 * @FindView fields.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.credit_card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

/**
 * The customer's saved cards, each with its scheme picture, its masked number and its expiry; a
 * tap hands the card to the listener.
 */
public class CreditCardListAdapter extends BaseRecyclerAdapter<CreditCardDto> {

    public CreditCardListAdapter(OnListItemSelectedListener<CreditCardDto> listener) {
        // The data list given to the base is null, so rows can only be bound once data has been
        // supplied.
        super(null, false, false, listener);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_credit_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        ViewHolder holder = (ViewHolder) viewHolder;
        CreditCardDto creditCard = data.get(dataPosition);

        // A stored type wins; only an empty or missing type falls back to deriving the scheme from
        // the card, and the resulting id picks the picture.
        String typeId = StringUtils.isNotEmpty(creditCard.type)
                ? creditCard.type
                : CreditCardUtils.getCreditCardTypeNameByNumber(creditCard);
        holder.typeImageView.setImageResource(CreditCardUtils.getCreditCardNumberTypeResourceId(typeId));

        // An already masked number is shown as it is, so it is never masked twice.
        holder.numberTextView.setText(CreditCardUtils.isMaskedCreditCardNumber(creditCard.number)
                ? creditCard.number
                : CreditCardUtils.maskedCreditCardNumber(creditCard.number));

        // The expiry line needs both month and year. If either is empty, the view is set to GONE
        // so the row closes up. A recycled row gets its visibility reset in both branches.
        if (StringUtils.isNotEmpty(creditCard.expiryMonth) && StringUtils.isNotEmpty(creditCard.expiryYear)) {
            holder.expiryDateTextView.setVisibility(View.VISIBLE);
            holder.expiryDateTextView.setText(holder.itemView.getContext().getString(
                    R.string.creditCardListAdapter_expiryDateFormat, creditCard.expiryMonth, creditCard.expiryYear));
        } else {
            holder.expiryDateTextView.setVisibility(View.GONE);
        }

        // Only the last row hides its divider, with INVISIBLE, which keeps its space; with three
        // cards, positions 0 and 1 show it and position 2 hides it.
        holder.divider.setVisibility(dataPosition == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView
        protected ImageView typeImageView;
        @FindView
        protected TextView numberTextView;
        @FindView
        protected TextView expiryDateTextView;
        @FindView
        protected View divider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
