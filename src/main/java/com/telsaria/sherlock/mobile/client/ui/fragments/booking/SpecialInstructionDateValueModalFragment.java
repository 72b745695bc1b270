/*
 * Sets the date picker's bounds from now and a prebooking limit in preferences, then seeds both
 * pickers from currentDate. Every picker change rebuilds currentDate, so the retained field tracks
 * the screen. Confirm formats the picked moment into instruction.value and marks the instruction
 * selected. The instruction object is edited in place, and no activity result is set.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseNumberPickerModalFragment;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks the date and time of a date special instruction, from today up to the last prebookable
 * day. The value is written into the shared instruction in the options screen's date format.
 */
public class SpecialInstructionDateValueModalFragment extends BaseNumberPickerModalFragment {

    @Log
    protected Logger logger;

    /**
     * Read only for MAX_PREBOOKING_DAYS, the number of days ahead the date picker allows.
     */
    @Inject
    protected SharedPreferences prefs;

    @FindView(R.id.datePicker)
    protected DatePicker datePicker;
    @FindView(R.id.timePicker)
    protected TimePicker timePicker;

    @Retain
    protected SpecialInstruction instruction;
    /**
     * Kept equal to the pickers' value after every change, so a recreated screen reopens on the
     * last choice.
     */
    @Retain
    protected Date currentDate;

    public static SpecialInstructionDateValueModalFragment newInstance(CustomerType customerType, SpecialInstruction instruction,
                                                                       Date currentDate) {
        SpecialInstructionDateValueModalFragment fragment = new SpecialInstructionDateValueModalFragment();
        fragment.customerType = customerType;
        fragment.instruction = instruction;
        fragment.currentDate = currentDate;
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_special_instruction_date_value;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarView.setTitleText(instruction.name);

        Calendar calendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();
        // Falls back to 30 days when the preference is not set.
        maxCalendar.add(Calendar.DAY_OF_MONTH, prefs.getInt("MAX_PREBOOKING_DAYS", 30));
        // The minimum is one second before now, so it falls strictly before the current moment and
        // today stays in range.
        datePicker.setMinDate(calendar.getTimeInMillis() - 1000);
        datePicker.setMaxDate(maxCalendar.getTimeInMillis());

        // The same calendar is reused only after its "now" value has been used for the minimum;
        // moving this line up would shift the minimum to currentDate.
        calendar.setTime(currentDate);
        // Calendar months are zero-based, as DatePicker expects, so the values pass through
        // unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        currentDate = getPickerDate();
                    }
                });
        UiHelper.setPickerDividerHeight(datePicker, AppUtils.dpToPx(1));

        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                currentDate = getPickerDate();
            }
        });
        UiHelper.setPickerDividerHeight(timePicker, AppUtils.dpToPx(1));
    }

    private Date getPickerDate() {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed, so the value is a whole minute in the device's
        // default time zone.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Override
    protected void onPositiveButtonClick() {
        logger.d("Positive button click: save instruction date; back");
        // Re-read from the pickers so the saved value matches what is on screen.
        currentDate = getPickerDate();
        // Uses the format constant defined by OptionsModalFragment, so both screens share one
        // pattern, with the device's default locale.
        instruction.value = new SimpleDateFormat(OptionsModalFragment.INSTRUCTION_DATE_TIME_FORMAT, Locale.getDefault())
                .format(currentDate);
        instruction.selected = true;
        getActivity().onBackPressed();
    }
}
