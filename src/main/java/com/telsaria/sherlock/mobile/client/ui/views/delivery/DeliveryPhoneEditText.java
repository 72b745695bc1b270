package com.telsaria.sherlock.mobile.client.ui.views.delivery;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.PhoneNumberEditText;

/**
 * The phone field of a delivery stop's contact, laid out like the stop form's other fields.
 */
public class DeliveryPhoneEditText extends PhoneNumberEditText {

    public DeliveryPhoneEditText(Context context) {
        super(context);
    }

    public DeliveryPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the inflated layout differs from PhoneNumberEditText.
     */
    @Override
    protected int getViewLayoutId() {
        return R.layout.view__delivery_phone_edit_text;
    }
}
