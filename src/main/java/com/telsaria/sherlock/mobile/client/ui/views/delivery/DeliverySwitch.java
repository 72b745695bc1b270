/*
 * Maps a two-state switch onto StopOperationType, checked meaning DROP and unchecked PICKUP;
 * setState and getSelectedOperation are the two conversions. Any other value, null included,
 * unchecks the switch, which then reads back as PICKUP. Only the code constructor can tint the
 * thumb with the customer type's colour; the XML one passes null and keeps the default look.
 */
package com.telsaria.sherlock.mobile.client.ui.views.delivery;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.StopOperationType;

/**
 * Chooses what happens at a delivery stop: off picks the parcel up, on drops it.
 */
public class DeliverySwitch extends SwitchCompat {

    public DeliverySwitch(Context context, CustomerType customerType) {
        super(context);
        init(customerType);
    }

    public DeliverySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    private void init(CustomerType customerType) {
        setText(R.string.deliverySwitch_title);
        setTextOff(getContext().getString(R.string.deliverySwitch_pickup));
        setTextOn(getContext().getString(R.string.deliverySwitch_drop));
        setShowText(true);
        // The thumb is tinted only when there is both a customer type and a thumb drawable; wrap
        // makes the tint work on older platform versions.
        if (customerType != null && getThumbDrawable() != null) {
            DrawableCompat.setTintList(DrawableCompat.wrap(getThumbDrawable()),
                    ColorStateList.valueOf(UiHelper.getCustomerTypePrimaryColor(customerType)));
        }
    }

    public void setState(StopOperationType operationType) {
        setChecked(operationType == StopOperationType.DROP);
    }

    public StopOperationType getSelectedOperation() {
        return isChecked() ? StopOperationType.DROP : StopOperationType.PICKUP;
    }
}
