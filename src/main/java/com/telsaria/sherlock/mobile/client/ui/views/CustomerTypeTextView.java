/*
 * Adds one call, setCustomerType, to the font handling of CustomFontTextView; it colours the text
 * with the text colour UiHelper gives for the customer type. Until it is called, the text keeps
 * its layout colour.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * Text in the colour of the customer type's text on its primary colour.
 */
public class CustomerTypeTextView extends CustomFontTextView {

    public CustomerTypeTextView(Context context) {
        super(context);
    }

    public CustomerTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomerType(CustomerType customerType) {
        setTextColor(UiHelper.getCustomerTypeTextColor(customerType));
    }
}
