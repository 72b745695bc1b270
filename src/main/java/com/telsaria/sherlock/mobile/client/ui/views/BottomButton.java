package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * The wide button along the bottom of a screen: a customer type button with square corners, dimmed
 * while disabled.
 */
public class BottomButton extends CustomerTypeButton {

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCustomerType(CustomerType customerType) {
        super.setCustomerType(customerType);
        // Only RETAIL gets the individual background. Any other value, null included, gets the
        // corporate one.
        setBackgroundResource(customerType == CustomerType.RETAIL
                ? R.drawable.selector__bottom_button_individual
                : R.drawable.selector__bottom_button_corporate);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Half opacity while disabled; enabling restores full opacity.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
