/*
 * Shows the discount of one type attached to a job and lets the user remove it. The type decides
 * where the name and amount come from: the voucher, the loyalty card, or, for any other type, the
 * promo code. Removing runs the matching step on the job, returns the same job object under
 * JOB_CONTEXT with RESULT_OK, and finishes the activity. The close button only goes back.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.context.AddLoyaltyCardAction;
import com.telsaria.sherlock.mobile.client.actions.context.AddVoucherAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Shows the discount the job uses and offers to remove it. Removing takes it off the job, which
 * goes back under JOB_CONTEXT.
 */
public class RemoveDiscountModalFragment extends BaseModalFragment {

    @Log
    protected Logger logger;

    /**
     * Runs the voucher and loyalty card actions used by removeDiscount.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    @FindView
    protected RelativeLayout baseLayout;
    @FindView
    protected ToolbarView toolbarView;
    @FindView
    protected ImageView percentImageView;
    @FindView
    protected TextView discountTextView;
    @FindView
    protected TextView messageTextView;
    @FindView
    protected RelativeLayout removeButtonLayout;
    @FindView
    protected TextView removeButtonTextView;

    /**
     * Edited in place by removeDiscount and then sent back as the result.
     */
    @Retain
    protected JobContext job;
    @Retain
    protected DiscountType discountType;

    public static RemoveDiscountModalFragment newInstance(CustomerType customerType, JobContext job, DiscountType discountType) {
        RemoveDiscountModalFragment fragment = new RemoveDiscountModalFragment();
        fragment.customerType = customerType;
        fragment.job = job;
        fragment.discountType = discountType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_remove_discount, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });
        toolbarView.setLeftButtonColor(customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color);

        // Both stay null when the job holds no discount of this type; the message then gets an
        // empty name.
        String name = null;
        String discount = null;
        int titleResId;
        switch (discountType) {
            case VOUCHER:
                titleResId = R.string.discountsFragment_voucher;
                if (job.voucher != null) {
                    name = job.voucher.number;
                    discount = job.voucher.discount;
                }
                break;
            case LOYALTY_CARD:
                titleResId = R.string.discountsFragment_loyaltyCard;
                if (job.loyaltyCard != null) {
                    // A loyalty card with an empty name is shown by its number.
                    name = StringUtils.isNotEmpty(job.loyaltyCard.name) ? job.loyaltyCard.name : job.loyaltyCard.number;
                    discount = job.loyaltyCard.discount;
                }
                break;
            // Every type other than VOUCHER and LOYALTY_CARD is handled as a promo code, both here
            // and in removeDiscount.
            default:
                titleResId = R.string.discountsFragment_promoCode;
                if (job.promoCode != null) {
                    name = job.promoCode.number;
                    discount = job.promoCode.discount;
                }
                break;
        }
        toolbarView.setTitleText(titleResId);

        int primaryColor = UiHelper.getCustomerTypePrimaryColor(customerType);
        percentImageView.setColorFilter(primaryColor);
        // A non-empty discount is shown through the discount format string; otherwise the name
        // stands in its place.
        discountTextView.setText(StringUtils.isNotEmpty(discount)
                ? getString(R.string.discountsFragment_discountValueFormat, discount) : name);
        messageTextView.setText(getString(R.string.removeDiscountFragment_message, name != null ? name : ""));
        removeButtonTextView.setTextColor(primaryColor);
        removeButtonLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Remove discount click: back with result - OK");
                // The discount is taken off before the job is put into the intent, so the result
                // already reflects it.
                removeDiscount();
                Intent intent = new Intent();
                intent.putExtra("JOB_CONTEXT", job);
                getActivity().setResult(Activity.RESULT_OK, intent);
                // finish closes the whole activity rather than going back one step.
                getActivity().finish();
            }
        });
    }

    /**
     * Vouchers and loyalty cards go through their add actions with null in place of the item. A
     * promo code is cleared by setting the field on the job to null.
     */
    private void removeDiscount() {
        switch (discountType) {
            case VOUCHER:
                actionExecutor.execute(new AddVoucherAction(job, null));
                break;
            case LOYALTY_CARD:
                actionExecutor.execute(new AddLoyaltyCardAction(job, null));
                break;
            default:
                job.promoCode = null;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When this fragment is destroyed with an empty back stack, the host activity is finished
        // too.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
