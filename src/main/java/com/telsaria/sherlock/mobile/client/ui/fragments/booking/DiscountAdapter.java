/*
 * Binds each DiscountType to a row. The switch picks the icon and title for the type, and when the
 * JobContext holds a discount of that kind it takes the identifier and discount value from it.
 * bindSubTitleAndDiscount then shows or hides the subtitle and discount lines, and every icon is
 * tinted with the customer type's primary colour. The job is read at bind time, so a rebound row
 * reflects the job's current promo code, voucher or loyalty card.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.androjeta.ui.FindView;

import java.util.List;

/**
 * The kinds of discount a booking can take. A kind the job already uses shows what it uses and its
 * discount.
 */
public class DiscountAdapter extends BaseRecyclerAdapter<DiscountType> {

    private final CustomerType customerType;
    /**
     * Holds the reference passed in, so changes to the job's discounts appear the next time a row
     * is bound.
     */
    private final JobContext job;

    public DiscountAdapter(CustomerType customerType, JobContext job, List<DiscountType> discountTypes,
                           OnListItemSelectedListener<DiscountType> listItemSelectedListener) {
        super(discountTypes, false, false, listItemSelectedListener);
        this.customerType = customerType;
        this.job = job;
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_discount, parent, false);
        return new DiscountItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder viewHolder, int dataPosition, int adapterPosition) {
        DiscountItemViewHolder holder = (DiscountItemViewHolder) viewHolder;
        DiscountType discountType = data.get(dataPosition);

        // Both start null, so a type with nothing applied on the job gets neither line.
        String subTitle = null;
        String discount = null;
        // A type outside the three cases leaves the icon and title as the recycled holder had
        // them.
        switch (discountType) {
            case PROMO_CODE:
                holder.iconImageView.setImageResource(R.drawable.ic_discount_promo_code);
                holder.titleTextView.setText(R.string.discountsFragment_promoCode);
                if (job.promoCode != null) {
                    subTitle = job.promoCode.number;
                    discount = job.promoCode.discount;
                }
                break;
            case VOUCHER:
                holder.iconImageView.setImageResource(R.drawable.ic_discount_voucher);
                holder.titleTextView.setText(R.string.discountsFragment_voucher);
                if (job.voucher != null) {
                    subTitle = job.voucher.number;
                    discount = job.voucher.discount;
                }
                break;
            case LOYALTY_CARD:
                holder.iconImageView.setImageResource(R.drawable.ic_discount_loyalty_card);
                holder.titleTextView.setText(R.string.discountsFragment_loyaltyCard);
                if (job.loyaltyCard != null) {
                    // A loyalty card with a non-empty name shows its name; otherwise it shows its
                    // number.
                    subTitle = StringUtils.isNotEmpty(job.loyaltyCard.name) ? job.loyaltyCard.name : job.loyaltyCard.number;
                    discount = job.loyaltyCard.discount;
                }
                break;
        }
        holder.iconImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        bindSubTitleAndDiscount(holder, subTitle, discount);
    }

    /**
     * Null or empty text hides its line instead of showing it blank; for example, a subtitle with
     * a null discount shows only the subtitle.
     */
    static void bindSubTitleAndDiscount(DiscountItemViewHolder holder, String subTitle, String discount) {
        if (StringUtils.isNotEmpty(subTitle)) {
            holder.subTitleTextView.setVisibility(View.VISIBLE);
            holder.subTitleTextView.setText(subTitle);
        } else {
            holder.subTitleTextView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(discount)) {
            holder.discountValueTextView.setVisibility(View.VISIBLE);
            // The discount value is inserted into a format string from resources, so the wording
            // around it comes from that resource.
            holder.discountValueTextView.setText(holder.itemView.getContext()
                    .getString(R.string.discountsFragment_discountValueFormat, discount));
        } else {
            holder.discountValueTextView.setVisibility(View.GONE);
        }
    }

    public static class DiscountItemViewHolder extends BaseItemViewHolder {

        @FindView(R.id.discountItemViewHolder_iconImageView)
        protected ImageView iconImageView;
        @FindView(R.id.discountItemViewHolder_titleTextView)
        protected TextView titleTextView;
        @FindView(R.id.discountItemViewHolder_subTitleTextView)
        protected TextView subTitleTextView;
        @FindView(R.id.discountItemViewHolder_discountValueTextView)
        protected TextView discountValueTextView;

        public DiscountItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
