/*
 * Applies a promo code or voucher by changing the shared job first and then asking the server to
 * price it. Before the change, the previous promo code, voucher and loyalty card are captured, so
 * any refusal or failure can put all three back. When the job has no service yet, the code is
 * accepted without a check. Results reach the calling activity through setResult, followed by
 * finish.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.calculation.PriceResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

/**
 * Enters a promo code or a voucher number. The code is checked by pricing the job with it: a code
 * the server accepts replaces the job's discount and the job goes back under JOB_CONTEXT; a
 * refused one leaves the job as it was and shows why.
 */
@Producer(scope = ClientAppScope.class)
public class AddDiscountModalFragment extends BaseSubmitModalFragment {

    /**
     * Filled by MetaHelper.injectStatic in the static block; newInstance takes its instances from
     * it.
     */
    protected static Provider<AddDiscountModalFragment> provider;

    static {
        MetaHelper.injectStatic(AddDiscountModalFragment.class);
    }

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    @FindView
    protected RelativeLayout baseLayout;
    @FindView
    protected ImageView percentImageView;
    @FindView
    protected CustomFontEditText discountEditText;
    @FindView
    protected TextView errorTextView;

    /**
     * Kept across recreation together with discountType; the price callback writes into this same
     * object.
     */
    @Retain
    protected JobContext job;
    @Retain
    protected DiscountType discountType;

    public static AddDiscountModalFragment newInstance(CustomerType customerType, JobContext job, DiscountType discountType) {
        AddDiscountModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.job = job;
        fragment.discountType = discountType;
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_add_discount;
    }

    @Override
    protected CharSequence getTitleText() {
        // Any discount type other than VOUCHER gets the promo-code title, and the hint below
        // follows the same rule.
        return getString(discountType == DiscountType.VOUCHER ? R.string.addDiscountFragment_voucherTitle
                : R.string.addDiscountFragment_promoCodeTitle);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.addDiscountFragment_applyButton);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        percentImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        discountEditText.setCustomerType(customerType);
        discountEditText.setHint(discountType == DiscountType.VOUCHER ? R.string.addDiscountFragment_voucherHint
                : R.string.addDiscountFragment_promoCodeHint);
        // Typing clears a shown error, so a stale message does not stay under a corrected code.
        discountEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorTextView.setVisibility(View.GONE);
                discountEditText.setError(false);
            }
        });
        // The error row starts hidden; only showError makes it visible.
        errorTextView.setVisibility(View.GONE);
        UiHelper.showKeyboard(discountEditText);
    }

    @Override
    protected void onPositiveButtonClick() {
        // Trimmed so that surrounding spaces are not sent; a code made only of spaces becomes
        // empty and is rejected below.
        final String code = discountEditText.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showError(getString(R.string.addDiscountFragment_emptyCode));
            return;
        }
        UiHelper.hideKeyboard(discountEditText);

        // The snapshot is taken before applyDiscount clears all three fields, because the job
        // changes before the server has answered.
        final PromoCode oldPromoCode = job.promoCode;
        final Voucher oldVoucher = job.voucher;
        final LoyaltyCard oldLoyaltyCard = job.loyaltyCard;
        applyDiscount(code);

        // Without a service there is nothing to price, so the entered code is returned unchecked.
        if (job.service == null) {
            logger.d("Discount entered (no service to check it with): back with result - OK");
            backWithResult();
            return;
        }

        logger.d("Discount entered: check it");
        startProgress();
        // The job already carries the new discount, so the price computed here reflects it; the
        // service, ASAP flag and date also come from the job.
        actionExecutor.execute(new CalculatePriceAction(job, customerType, job.service, job.asap, job.date),
                new ActionExecutor.Callback<RestActionResult<PriceResponse>>() {
                    @Override
                    public void onActionSucceeded(RestActionResult<PriceResponse> result) {
                        stopProgress();
                        // Acceptance needs all four conditions: a result, a successful call, a
                        // non-null value and an OK status.
                        if (result != null && result.isSuccessful() && result.value != null
                                && result.value.status == ResponseStatus.OK) {
                            logger.d("Discount accepted: back with result - OK");
                            // Only on acceptance are the job's price and external price replaced
                            // with the recalculated ones.
                            job.price = result.value.price;
                            job.extPrice = result.value.extPrice;
                            backWithResult();
                        } else {
                            // The old discounts are restored before any message is shown, so a
                            // refused code never remains on the job.
                            restoreDiscounts(oldPromoCode, oldVoucher, oldLoyaltyCard);
                            // Example: a successful call with a non-OK status shows the server's
                            // errorMessage, or the generic invalid-code text when that message is
                            // blank. A null result or an unsuccessful call goes to the connection
                            // check instead.
                            if (result != null && result.isSuccessful() && result.value != null) {
                                logger.d("Discount refused (status = %s)", result.value.status);
                                showError(StringUtils.isNotBlank(result.value.errorMessage) ? result.value.errorMessage
                                        : getString(R.string.addDiscountFragment_invalidCode));
                            } else {
                                onCheckWsConnectionProblem(result);
                            }
                        }
                    }

                    @Override
                    public void onActionFailed(Throwable t) {
                        logger.e("Discount check failed", t);
                        stopProgress();
                        restoreDiscounts(oldPromoCode, oldVoucher, oldLoyaltyCard);
                        // A thrown failure has no result, so the connection check receives null.
                        onCheckWsConnectionProblem(null);
                    }
                });
    }

    private void applyDiscount(String code) {
        // All three discounts are cleared first, so at most one of promo code and voucher is set
        // and any loyalty card is dropped; for example, entering a voucher removes an earlier
        // promo code.
        job.promoCode = null;
        job.voucher = null;
        job.loyaltyCard = null;
        if (discountType == DiscountType.VOUCHER) {
            Voucher voucher = new Voucher();
            voucher.number = code;
            voucher.customerType = customerType;
            job.voucher = voucher;
        } else {
            PromoCode promoCode = new PromoCode();
            promoCode.number = code;
            job.promoCode = promoCode;
        }
    }

    private void restoreDiscounts(PromoCode promoCode, Voucher voucher, LoyaltyCard loyaltyCard) {
        job.promoCode = promoCode;
        job.voucher = voucher;
        job.loyaltyCard = loyaltyCard;
    }

    private void showError(String error) {
        // The price callback can arrive after the view is gone; in that case none of the views
        // below are touched.
        if (getView() == null) {
            return;
        }
        errorTextView.setText(error);
        errorTextView.setVisibility(View.VISIBLE);
        discountEditText.setError(true);
        // Flags the field as in error and plays the error animation over the base layout.
        UiHelper.startErrorEditTextAnimation(baseLayout, discountEditText);
    }

    private void backWithResult() {
        Intent intent = new Intent();
        // The caller reads the whole job back under JOB_CONTEXT, including its new discount and
        // any recalculated price.
        intent.putExtra("JOB_CONTEXT", job);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected void onNegativeButtonClick() {
        // The keyboard is hidden before the base cancel handling runs.
        UiHelper.hideKeyboard(discountEditText);
        super.onNegativeButtonClick();
    }
}
