/*
 * Prepares a JobDateTimePickerModalFragment by giving it a class-named logger and binding its day
 * and time pickers by resource id. It saves and restores minDate, isNegativeButtonAvailable and
 * currentDate in a Bundle, and injects SharedPreferences from a ChinaAppScope. The fragment's
 * onViewCreated needs the views and prefs set up here.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;

import java.util.Date;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class JobDateTimePickerModalFragment_Metacode implements Metacode<JobDateTimePickerModalFragment>,
        LogMetacode<JobDateTimePickerModalFragment>,
        FindViewMetacode<JobDateTimePickerModalFragment>,
        RetainMetacode<JobDateTimePickerModalFragment>,
        InjectMetacode<JobDateTimePickerModalFragment> {

    @Override
    public Class<JobDateTimePickerModalFragment> getMasterClass() {
        return JobDateTimePickerModalFragment.class;
    }

    public void applyLogger(JobDateTimePickerModalFragment __master__, NamedLoggerProvider<?> loggerProvider$) {
        __master__.logger = (Logger)loggerProvider$.get("JobDateTimePickerModalFragment");
    }

    /**
     * Searches the whole window through the decor view, then hands off to the View overload.
     */
    public void applyFindViews(JobDateTimePickerModalFragment __master__, Activity activity$) {
        android.view.View view$ = activity$.getWindow().getDecorView();
        applyFindViews(__master__, view$);
    }

    public void applyFindViews(JobDateTimePickerModalFragment __master__, View view$) {
        // Both pickers must be found before onViewCreated runs, because it uses them straight
        // away. A missing id leaves the field null.
        __master__.numberPicker = (NumberPicker)view$.findViewById(R.id.jobDateTimePickerModalFragment_numberPicker);
        __master__.timePicker = (TimePicker)view$.findViewById(R.id.jobDateTimePickerModalFragment_timePicker);
    }

    public void applySaveRetains(JobDateTimePickerModalFragment __master__, Bundle outState$) {
        // Date is Serializable, so both dates go in as serializables, and the flag is stored as a
        // primitive boolean. The keys must match those in applyRestoreRetains.
        outState$.putSerializable("JobDateTimePickerModalFragment_minDate", __master__.minDate);
        outState$.putBoolean("JobDateTimePickerModalFragment_isNegativeButtonAvailable", __master__.isNegativeButtonAvailable);
        outState$.putSerializable("JobDateTimePickerModalFragment_currentDate", __master__.currentDate);
    }

    public void applyRestoreRetains(JobDateTimePickerModalFragment __master__, Bundle savedInstanceState$) {
        __master__.minDate = (Date)savedInstanceState$.getSerializable("JobDateTimePickerModalFragment_minDate");
        // A missing key gives null for the dates and false for the flag, and false hides the
        // negative button.
        __master__.isNegativeButtonAvailable = savedInstanceState$.getBoolean("JobDateTimePickerModalFragment_isNegativeButtonAvailable");
        __master__.currentDate = (Date)savedInstanceState$.getSerializable("JobDateTimePickerModalFragment_currentDate");
    }

    public void inject(final MetaScope<?> __scope__, final JobDateTimePickerModalFragment __master__) {
        // Only a ChinaAppScope supplies prefs. For other scopes, prefs keeps its current value.
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl scope = ((ChinaAppScope_Metacode.MetaScopeImpl) __scope__);
            __master__.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The fragment has no static members to inject, so this does nothing.
     */
    public void injectStatic(final MetaScope<?> __scope__) {
    }
}
