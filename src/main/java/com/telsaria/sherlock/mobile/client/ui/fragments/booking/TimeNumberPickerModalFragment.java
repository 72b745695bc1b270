/*
 * Splits a number of minutes across an hours picker and a minutes picker. The minutes range is
 * narrowed at the first and last hour so the total stays within the bounds. init clamps the bounds
 * and starting value, each picker change rebuilds currentValue, and the positive button returns
 * the total while the asap button returns no data.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseNumberPickerModalFragment;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

import java.util.Locale;

/**
 * Picks a number of minutes between a minimum and a maximum as hours and minutes. The chosen
 * minutes go back under NUMBER_PICKER_MINUTES; the "as soon as possible" choice goes back
 * without data.
 */
public class TimeNumberPickerModalFragment extends BaseNumberPickerModalFragment {

    @Log
    protected Logger logger;

    @FindView
    protected NumberPicker hoursNumberPicker;
    @FindView
    protected NumberPicker minutesNumberPicker;

    /**
     * Total minutes, kept in step with the pickers after every change so it survives recreation.
     */
    @Retain
    protected int currentValue;
    @Retain
    protected int minValue;
    @Retain
    protected int maxValue;

    /**
     * titleId and asapButtonTextId are string resource IDs; the values are minutes.
     */
    public static TimeNumberPickerModalFragment newInstance(CustomerType customerType, int titleId, int asapButtonTextId,
                                                            int currentValue, int minValue, int maxValue) {
        TimeNumberPickerModalFragment fragment = new TimeNumberPickerModalFragment();
        fragment.init(customerType, titleId, asapButtonTextId, currentValue, minValue, maxValue);
        return fragment;
    }

    protected void init(CustomerType customerType, int titleId, int asapButtonTextId,
                        int currentValue, int minValue, int maxValue) {
        this.customerType = customerType;
        this.titleId = titleId;
        this.asapButtonTextId = asapButtonTextId;
        // The bounds are made consistent: min at least 0, max at least min, current within them.
        // For example, min -5, max 90 and current 120 become 0, 90 and 90.
        this.minValue = Math.max(0, minValue);
        this.maxValue = Math.max(this.minValue, maxValue);
        this.currentValue = Math.min(this.maxValue, Math.max(this.minValue, currentValue));
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_time_number_picker;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Blocking descendant focus keeps the picker's text field from taking focus, so values are
        // changed only by scrolling.
        hoursNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Example: bounds of 45 and 150 minutes give hours 0 to 2.
        hoursNumberPicker.setMinValue(minValue / 60);
        hoursNumberPicker.setMaxValue(maxValue / 60);
        hoursNumberPicker.setWrapSelectorWheel(false);
        hoursNumberPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return getString(R.string.timeNumberPickerFragment_hoursFormat, value);
            }
        });
        UiHelper.setPickerDividerHeight(hoursNumberPicker, AppUtils.dpToPx(1));

        minutesNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutesNumberPicker.setWrapSelectorWheel(false);
        minutesNumberPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Minutes are always shown with two digits, e.g. 5 as "05".
                return String.format(Locale.getDefault(), "%02d", value);
            }
        });
        UiHelper.setPickerDividerHeight(minutesNumberPicker, AppUtils.dpToPx(1));

        // The hour is set first and the minutes range next, so the minute is set within its final
        // range. Example: 150 gives hour 2, range 0–30 and minute 30.
        hoursNumberPicker.setValue(currentValue / 60);
        updateMinutesRange(currentValue / 60);
        minutesNumberPicker.setValue(currentValue % 60);

        hoursNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The range is updated before the value is read: NumberPicker clamps its value to
                // a new range. For example, with bounds 45–150, moving to hour 2 with minute 50
                // clamps the minute to 30, giving 150.
                updateMinutesRange(newVal);
                currentValue = getPickerValue();
            }
        });
        minutesNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentValue = getPickerValue();
            }
        });
    }

    /**
     * Only the minutes that keep the total within the bounds are offered for the given hour.
     */
    private void updateMinutesRange(int hours) {
        // Example with bounds 45–150: hour 0 gives 45–59, hour 1 gives 0–59 and hour 2 gives 0–30;
        // when both bounds fall in one hour, both ends apply.
        int min = hours == minValue / 60 ? minValue % 60 : 0;
        int max = hours == maxValue / 60 ? maxValue % 60 : 59;
        minutesNumberPicker.setMinValue(min);
        minutesNumberPicker.setMaxValue(max);
    }

    protected int getPickerValue() {
        // For example, hour 2 and minute 30 give 150.
        return hoursNumberPicker.getValue() * 60 + minutesNumberPicker.getValue();
    }

    /**
     * The result carries the total minutes under NUMBER_PICKER_MINUTES.
     */
    protected Intent createResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("NUMBER_PICKER_MINUTES", getPickerValue());
        return intent;
    }

    @Override
    protected void onPositiveButtonClick() {
        // Re-read from the pickers so the result matches what is on screen.
        currentValue = getPickerValue();
        logger.d("Positive button click (minutes = %d): back with result - OK", currentValue);
        getActivity().setResult(Activity.RESULT_OK, createResultIntent());
        getActivity().onBackPressed();
    }

    @Override
    protected void onAsapButtonClick() {
        logger.d("Asap button click: back with result - OK");
        // RESULT_OK without an intent is how the caller tells "as soon as possible" apart from a
        // picked time, which carries NUMBER_PICKER_MINUTES.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }
}
