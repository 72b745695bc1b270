/*
 * Binds a ServiceCapacityModalFragment to Jeta. It names its logger, looks up the eleven widgets
 * of the capacity screen (passenger buttons, picker image and progress bar, bag seek bars, count
 * texts, confirm button and toolbar), and keeps the job context across a Bundle save and restore.
 * There is no scope injection step, so the logger, the views and the retained job are the only
 * fields filled here.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings("unchecked")
public class ServiceCapacityModalFragment_Metacode implements Metacode<ServiceCapacityModalFragment>, LogMetacode<ServiceCapacityModalFragment>, FindViewMetacode<ServiceCapacityModalFragment>, RetainMetacode<ServiceCapacityModalFragment> {

    public Class<ServiceCapacityModalFragment> getMasterClass() {
        return ServiceCapacityModalFragment.class;
    }

    /**
     * The log name is the fixed string "ServiceCapacityModalFragment" and does not follow class
     * renames.
     */
    public void applyLogger(ServiceCapacityModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("ServiceCapacityModalFragment");
    }

    /**
     * Looks in the activity's whole decor view, not just the fragment's subtree.
     */
    public void applyFindViews(ServiceCapacityModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * Each ID must exist in the given tree with a matching widget type. A missing ID leaves its
     * field null, and a widget of another type makes the cast throw ClassCastException.
     */
    public void applyFindViews(ServiceCapacityModalFragment master, View view) {
        master.confirmButton = (CustomerTypeButton) view.findViewById(R.id.serviceCapacityModalFragment_confirmButton);
        master.bigBagsCountTextView = (TextView) view.findViewById(R.id.serviceCapacityModalFragment_bigBagsCountTextView);
        master.increasePassengerCountButton = (FloatingActionButton) view.findViewById(R.id.serviceCapacityModalFragment_increasePassengerCountButton);
        master.passengerPickerProgressBar = (ProgressBar) view.findViewById(R.id.serviceCapacityModalFragment_passengerPickerProgressBar);
        master.bigBagsSeekBar = (SeekBar) view.findViewById(R.id.serviceCapacityModalFragment_bigBagsSeekBar);
        master.passengerPickerImageView = (ImageView) view.findViewById(R.id.serviceCapacityModalFragment_passengerPickerImageView);
        master.decreasePassengerCountButton = (FloatingActionButton) view.findViewById(R.id.serviceCapacityModalFragment_decreasePassengerCountButton);
        master.smallBagsSeekBar = (SeekBar) view.findViewById(R.id.serviceCapacityModalFragment_smallBagsSeekBar);
        master.smallBagsCountTextView = (TextView) view.findViewById(R.id.serviceCapacityModalFragment_smallBagsCountTextView);
        master.passengersCountTextView = (TextView) view.findViewById(R.id.serviceCapacityModalFragment_passengersCountTextView);
        master.toolbarView = (ToolbarView) view.findViewById(R.id.serviceCapacityModalFragment_toolbarView);
    }

    /**
     * Only job is written to the Bundle, so seek bar positions and count texts are not saved by
     * this method.
     */
    public void applySaveRetains(ServiceCapacityModalFragment master, Bundle bundle) {
        bundle.putSerializable("ServiceCapacityModalFragment_job", master.job);
    }

    /**
     * Uses the same key as the save step. An absent key sets job to null.
     */
    public void applyRestoreRetains(ServiceCapacityModalFragment master, Bundle bundle) {
        master.job = (JobContext) bundle.getSerializable("ServiceCapacityModalFragment_job");
    }
}
