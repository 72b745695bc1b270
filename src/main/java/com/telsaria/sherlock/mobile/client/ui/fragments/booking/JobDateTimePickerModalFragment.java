/*
 * Shows a modal date and time chooser for a job. A day wheel lists today plus the number of days
 * read from preferences, and a 24-hour time picker offers minutes in 5-minute steps. Both pickers
 * feed getPickerDate, which builds the chosen moment from the current date and keeps currentDate
 * up to date. The time listener moves any choice earlier than minDate up to minDate. The positive
 * button returns the chosen Date to the activity, while the ASAP button returns OK with no date.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.fragments.modal.BaseNumberPickerModalFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JobDateTimePickerModalFragment extends BaseNumberPickerModalFragment {

    /**
     * The same pattern and default locale build the day labels and match dates in setDate, so the
     * two must stay the same or setDate will stop finding labels.
     */
    private static final String NUMBER_PICKER_DATE_FORMAT = "EEE MMM d";

    protected NumberPicker numberPicker;
    protected TimePicker timePicker;

    /**
     * Filled by the metacode's inject from a ChinaAppScope. It must be set before onViewCreated,
     * which reads it.
     */
    protected SharedPreferences prefs;

    /**
     * Earliest moment that may be picked. The time listener moves earlier choices up to it.
     */
    protected Date minDate;
    protected boolean isNegativeButtonAvailable;

    /**
     * Starting selection, which onViewCreated needs to be non-null. Both listeners and
     * getPickerDate overwrite it, and the metacode saves it with the instance state.
     */
    protected Date currentDate;

    private List<String> displayedValues;
    protected Logger logger;

    /**
     * Number of minutes per minute-spinner position. It stays 5 unless setTimePickerInterval
     * fails, in which case it becomes 1.
     */
    private int minuteStep = 5;

    public static JobDateTimePickerModalFragment newInstance(CustomerType customerType,
                                                             @StringRes int titleId,
                                                             String message,
                                                             @StringRes int asapButtonTextId,
                                                             Date currentDate,
                                                             Date minDate,
                                                             boolean isNegativeButtonAvailable) {
        // The values are set straight on fields and not in an arguments Bundle. Of the values set
        // here, only minDate, currentDate and isNegativeButtonAvailable are saved by the metacode.
        JobDateTimePickerModalFragment modalFragment = new JobDateTimePickerModalFragment();
        modalFragment.customerType = customerType;
        modalFragment.titleId = titleId;
        modalFragment.message = message;
        modalFragment.asapButtonTextId = asapButtonTextId;
        modalFragment.currentDate = currentDate;
        modalFragment.minDate = minDate;
        modalFragment.isNegativeButtonAvailable = isNegativeButtonAvailable;

        return modalFragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment__modal_job_date_time;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar cal = Calendar.getInstance();

        // Day-wheel index i means today plus i days. With the default of 30 there are 31 entries,
        // from index 0 to 30.
        int days = prefs.getInt("MAX_PREBOOKING_DAYS", 30);
        displayedValues = new ArrayList<>();

        displayedValues.add(getString(R.string.datePicker_today));
        for (int i = 0; i < days; i++) {
            // Moves cal forward one day per label, so after the loop cal is days ahead but keeps
            // the current time of day.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            displayedValues.add(new SimpleDateFormat(NUMBER_PICKER_DATE_FORMAT, Locale.getDefault())
                    .format(cal.getTime()));
        }
        timePicker.setIs24HourView(true);
        // Must run before any time is set, because setTimePickerCurrentTime converts minutes using
        // minuteStep.
        setTimePickerInterval(timePicker);
        setTimePickerCurrentTime(timePicker, cal);
        UiHelper.setPickerDividerHeight(timePicker, AppUtils.dpToPx(1));

        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(days);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
        UiHelper.setPickerDividerHeight(numberPicker, AppUtils.dpToPx(1));

        // Moves cal from the last label day to the requested date, then selects its day and time.
        cal.setTime(currentDate);
        setDate(cal);
        setTimePickerCurrentTime(timePicker, cal);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Moves the picked time forward to minDate if it is earlier
                Calendar minCal = Calendar.getInstance();
                // Builds the candidate from the current time, offset by the picked day index, with
                // the picked hour and minute. Seconds and milliseconds still come from the current
                // time.
                minCal.add(Calendar.DAY_OF_MONTH, numberPicker.getValue());
                minCal.set(Calendar.MINUTE, timePicker.getCurrentMinute() * minuteStep);
                minCal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                if (minCal.getTime().before(minDate)) {
                    minCal.setTime(minDate);
                    setDate(minCal);
                    // The listener is removed while the pickers are adjusted, so the changes do
                    // not re-enter this callback, and is added again afterwards.
                    timePicker.setOnTimeChangedListener(null);
                    if (hourOfDay < minCal.get(Calendar.HOUR_OF_DAY)) {
                        timePicker.setCurrentHour(minCal.get(Calendar.HOUR_OF_DAY));
                    }
                    // Example: minDate 14:07, choice 14:00 today. The rounded index is 2, and 0 <
                    // 2, so the minute moves to 10 and the result is 14:10. With minDate 13:58 the
                    // index is 12 (60 minutes), so the hour also goes up by one.
                    int currentMinute = getMinuteFromCalendar(minCal);
                    if (minute < currentMinute) {
                        timePicker.setCurrentMinute(currentMinute);
                        if (currentMinute * minuteStep == 60) {
                            timePicker.setCurrentHour(timePicker.getCurrentHour() + 1);
                        }
                    }
                    timePicker.setOnTimeChangedListener(this);
                }
                currentDate = getPickerDate();
            }
        });
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentDate = getPickerDate();
            }
        });

        // With no negative button, the divider is hidden too and the confirm button gets the
        // single-button background.
        if (BooleanUtils.isFalse(isNegativeButtonAvailable)) {
            negativeButton.setVisibility(View.GONE);
            buttonsDivider.setVisibility(View.GONE);
            positiveButton.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.selector__dialog_single_confirm_button));
        }
    }

    @Override
    public void onPositiveButtonClick() {
        logger.d("Positive button click: back with result - OK");
        Intent intent = new Intent();
        // The date is rebuilt from the pickers at click time and stored under the extra key DATE.
        intent.putExtra("DATE", getPickerDate());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    /**
     * Also updates currentDate as a side effect, so each call records the pickers' latest state.
     */
    private Date getPickerDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, numberPicker.getValue());
        // The minute spinner holds steps of minuteStep minutes
        cal.set(Calendar.MINUTE, timePicker.getCurrentMinute() * minuteStep);
        cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        currentDate = cal.getTime();

        return currentDate;
    }

    @Override
    protected void onAsapButtonClick() {
        logger.d("Asap button click: back with result - OK");
        // Returns OK with no Intent, so the caller can tell ASAP apart by the missing DATE extra.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }

    /**
     * The return value is a spinner index, not minutes. With minuteStep 1 it equals the minute
     * itself.
     */
    private int getMinuteFromCalendar(Calendar calendar) {
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Rounds up to the next step; with 5-minute steps 0 gives 0, 10 gives 2, 11 gives 3, 56 gives 12.
        return currentMinute % minuteStep == 0 ? currentMinute / minuteStep
                : (currentMinute + minuteStep) / minuteStep;
    }

    private void setTimePickerInterval(TimePicker timePicker) {
        // Limits the internal minute spinner to 5-minute steps
        try {
            // Looks up the platform's internal minute spinner by reflection; on failure the
            // spinner keeps its 0 to 59 range and single-minute steps are used.
            Class<?> idClass = Class.forName("com.android.internal.R$id");
            Field timePickerField = idClass.getField("minute");
            // The internal id is a static int field, so getInt is called with null.
            NumberPicker mMinuteSpinner = (NumberPicker) timePicker.findViewById(timePickerField
                    .getInt(null));
            mMinuteSpinner.setMinValue(0);
            // Twelve positions, 0 to 11, labelled 00, 05 up to 55. An index times 5 gives the
            // minute.
            mMinuteSpinner.setMaxValue(11);
            List<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += 5) {
                displayedValues.add(String.format(Locale.getDefault(), "%02d", i));
            }
            mMinuteSpinner
                    .setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
            mMinuteSpinner.setWrapSelectorWheel(true);
        } catch (Exception e) {
            minuteStep = 1;
            e.printStackTrace();
        }
    }

    /**
     * Today always maps to index 0. Other dates are matched by label, and a date outside the
     * listed days leaves the wheel unchanged.
     */
    private void setDate(Calendar calendar) {
        SimpleDateFormat dateFormat =
                new SimpleDateFormat(NUMBER_PICKER_DATE_FORMAT, Locale.getDefault());
        String dateStr = dateFormat.format(calendar.getTime());
        if (dateStr.equals(dateFormat.format(Calendar.getInstance().getTime()))) {
            numberPicker.setValue(0);
        } else if (displayedValues.contains(dateStr)) {
            numberPicker.setValue(displayedValues.indexOf(dateStr));
        }
    }

    private void setTimePickerCurrentTime(TimePicker timePicker, Calendar cal) {
        int currentMinute = getMinuteFromCalendar(cal);
        timePicker.setCurrentMinute(currentMinute);
        // When rounding reaches 60, for example 10:58 giving index 12, the hour is raised by one,
        // to 11.
        timePicker.setCurrentHour(currentMinute * minuteStep == 60 ? cal.get(Calendar.HOUR_OF_DAY) + 1 :
                cal.get(Calendar.HOUR_OF_DAY));
    }
}
