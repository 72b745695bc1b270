package com.telsaria.sherlock.mobile.client.ui.fragments.history;

import android.os.Bundle;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;

/**
 * Headless fragment that keeps the history item screen's model across the screen's recreation;
 * the screen releases the model when it finishes.
 */
public class HistoryActiveModelFragment extends ChinaFragment {

    private final JobHistoryModel jobHistoryModel = new JobHistoryModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance(true) keeps this instance, and with it the same model, when the
        // activity is recreated on a configuration change.
        setRetainInstance(true);
    }

    public JobHistoryModel getJobHistoryModel() {
        return jobHistoryModel;
    }
}
