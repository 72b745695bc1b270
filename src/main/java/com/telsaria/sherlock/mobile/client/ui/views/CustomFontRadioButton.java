/*
 * Extends the appcompat radio button to draw its label in the app's font face, taken from
 * fontTextStyle or from the given typeface through CustomFontTextView. It also tints its button
 * with the customer type's primary colour.
 */
package com.telsaria.sherlock.mobile.client.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

/**
 * Radio button in the app's font whose button takes the customer type's colour.
 */
public class CustomFontRadioButton extends AppCompatRadioButton {

    public CustomFontRadioButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Skipped in the layout editor preview, where the asset font is not loaded. The
        // two-argument constructor passes 0, so no theme style supplies the font style.
        if (!isInEditMode()) {
            setTypeface(CustomFontTextView.getAppTypeface(context,
                    CustomFontTextView.readFontTextStyle(context, attrs, defStyleAttr, getTypeface())));
        }
    }

    public void setCustomerType(CustomerType customerType) {
        // CompoundButtonCompat applies the tint on older platform levels as well.
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(UiHelper.getCustomerTypePrimaryColor(customerType)));
    }
}
