/*
 * Offers a minutes picker for an as-directed ride. Below the picker, a description gives the
 * allowed range in hours and minutes. The result intent also carries along whatever extras the
 * host activity was started with under "data".
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.log.Log;

/**
 * Picks how long an as-directed ride lasts. Besides the minutes, the result carries back the data
 * the caller handed over under "data".
 */
public class AsDirectedModalFragment extends TimeNumberPickerModalFragment {

    @Log
    protected Logger logger;

    @FindView
    protected TextView descriptionTextView;

    public static AsDirectedModalFragment newInstance(CustomerType customerType, int currentValue, int minValue, int maxValue) {
        AsDirectedModalFragment fragment = new AsDirectedModalFragment();
        // The title comes from this class's string resource. The other values go to the parent
        // picker's init as they are.
        fragment.init(customerType, R.string.asDirectedFragment_title, 0, currentValue, minValue, maxValue);
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout__modal_as_directed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // minValue and maxValue are split into hours and leftover minutes. For example, 90 gives 1
        // and 30, and 480 gives 8 and 0.
        descriptionTextView.setText(getString(R.string.asDirectedFragment_description,
                minValue / 60, minValue % 60, maxValue / 60, maxValue % 60));
    }

    @Override
    protected Intent createResultIntent() {
        Intent intent = super.createResultIntent();
        // Reads from the host activity's intent, not from the fragment's arguments. It is null
        // when the caller put no "data" bundle there.
        Bundle data = getActivity().getIntent().getBundleExtra("data");
        if (data != null) {
            // putExtras copies every key of data into the result, so a caller key that the parent
            // result also uses replaces the parent's value.
            intent.putExtras(data);
        }
        return intent;
    }
}
