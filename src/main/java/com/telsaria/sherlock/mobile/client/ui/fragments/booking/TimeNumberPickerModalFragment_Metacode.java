/*
 * Prepares a TimeNumberPickerModalFragment for Jeta. It names its logger, binds the hours and
 * minutes NumberPickers, and keeps three int values (current, maximum and minimum) across a Bundle
 * save and restore.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings("unchecked")
public class TimeNumberPickerModalFragment_Metacode implements Metacode<TimeNumberPickerModalFragment>, LogMetacode<TimeNumberPickerModalFragment>, FindViewMetacode<TimeNumberPickerModalFragment>, RetainMetacode<TimeNumberPickerModalFragment> {

    public Class<TimeNumberPickerModalFragment> getMasterClass() {
        return TimeNumberPickerModalFragment.class;
    }

    public void applyLogger(TimeNumberPickerModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("TimeNumberPickerModalFragment");
    }

    public void applyFindViews(TimeNumberPickerModalFragment master, Activity activity) {
        // Searches the activity's whole decor view for the two picker IDs.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(TimeNumberPickerModalFragment master, View view) {
        // A missing ID leaves the picker field null.
        master.hoursNumberPicker = (NumberPicker) view.findViewById(R.id.timeNumberPickerModalFragment_hoursNumberPicker);
        master.minutesNumberPicker = (NumberPicker) view.findViewById(R.id.timeNumberPickerModalFragment_minutesNumberPicker);
    }

    public void applySaveRetains(TimeNumberPickerModalFragment master, Bundle bundle) {
        // Each int has its own class-prefixed key, so the order of the three puts does not matter.
        bundle.putInt("TimeNumberPickerModalFragment_currentValue", master.currentValue);
        bundle.putInt("TimeNumberPickerModalFragment_maxValue", master.maxValue);
        bundle.putInt("TimeNumberPickerModalFragment_minValue", master.minValue);
    }

    public void applyRestoreRetains(TimeNumberPickerModalFragment master, Bundle bundle) {
        // getInt returns 0 for a missing key. Restoring from a Bundle without these entries
        // therefore sets current, max and min all to 0, replacing any earlier values.
        master.currentValue = bundle.getInt("TimeNumberPickerModalFragment_currentValue");
        master.maxValue = bundle.getInt("TimeNumberPickerModalFragment_maxValue");
        master.minValue = bundle.getInt("TimeNumberPickerModalFragment_minValue");
    }
}
