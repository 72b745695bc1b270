/*
 * Asks for a card security code and hands it back to the host activity as a result. The
 * submit-modal base class takes its layout, title and icon from the overrides here. onViewCreated
 * limits typing to the length the card type needs. The positive button checks the code and, if it
 * passes, sets the activity result and goes back. The negative button hides the keyboard and then
 * falls back to the base behaviour.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Asks for the security code of the card the booking is paid with. The code must have the length
 * the card type uses; it goes back under CVC.
 */
public class EnterCvcModalFragment extends BaseSubmitModalFragment {

    @Log
    protected Logger logger;

    @FindView
    protected CustomFontEditText cvcEditText;

    /**
     * May be null. The icon then falls back to DEFAULT and the code length to 3.
     */
    @Retain
    protected CreditCardNumberType creditCardNumberType;

    public static EnterCvcModalFragment newInstance(CustomerType customerType, CreditCardNumberType creditCardNumberType) {
        // Built with a plain constructor. customerType is a field of the base class.
        EnterCvcModalFragment fragment = new EnterCvcModalFragment();
        fragment.customerType = customerType;
        fragment.creditCardNumberType = creditCardNumberType;
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_enter_cvc;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.enterCvcFragment_title);
    }

    @Override
    protected int getTitleIconImageResId() {
        // The icon is looked up by the card type's id, with DEFAULT's id standing in for a null
        // type.
        return CreditCardUtils.getCreditCardNumberTypeResourceId(
                creditCardNumberType != null ? creditCardNumberType.getId() : CreditCardNumberType.DEFAULT.getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes any tint on the title icon so the card icon shows in its own colours.
        titleIconImageView.clearColorFilter();
        cvcEditText.setCustomerType(customerType);
        // The filter only caps the length typed; an exact length is still checked on submit.
        cvcEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getCvcLength())});
        UiHelper.showKeyboard(cvcEditText);
    }

    private int getCvcLength() {
        // AMEX takes 4 digits; any other type, null included, takes 3.
        return creditCardNumberType == CreditCardNumberType.AMEX ? 4 : 3;
    }

    @Override
    protected void onPositiveButtonClick() {
        String cvc = cvcEditText.getText().toString().trim();
        // The code must have exactly the required length and contain digits only. For a non-AMEX
        // card, "12" fails on length and "12a" fails on digits.
        if (cvc.length() != getCvcLength() || !cvc.matches("\\d+")) {
            logger.d("Positive button click: invalid cvc");
            cvcEditText.setError(true);
            // On failure the field is marked and animated, and the modal stays open.
            UiHelper.startErrorEditTextAnimation(cvcEditText, cvcEditText);
            return;
        }
        logger.d("Positive button click: back with result - OK");
        UiHelper.hideKeyboard(cvcEditText);
        Intent intent = new Intent();
        // The caller must read the result under the key "CVC". The result is set before going back
        // so it is in place when this screen closes.
        intent.putExtra("CVC", cvc);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    protected void onNegativeButtonClick() {
        // The keyboard is hidden first so it does not stay up after the base class closes the
        // modal.
        UiHelper.hideKeyboard(cvcEditText);
        super.onNegativeButtonClick();
    }
}
