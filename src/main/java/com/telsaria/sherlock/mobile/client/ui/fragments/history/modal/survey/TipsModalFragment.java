/*
 * Shows the tip range of the survey context as a list, with the earlier choice checked and a
 * button for no tip. Every access goes through the storage bean entry, and the fragment keeps no
 * copy of the context. The context must therefore be stored before this fragment is created.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.ui.fragments.booking.BaseListWithAddButtonModalFragment;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnListItemSelectedListener;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

/**
 * Lets the customer pick the tip added to the rated booking from the amounts in the survey
 * context, or go on without one; either way the choice is kept in the context and the survey is
 * shown again.
 */
public class TipsModalFragment extends BaseListWithAddButtonModalFragment {

    @Log
    protected Logger logger;
    @Inject
    protected StorageBean storageBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurveyContext surveyContext = getSurveyContext();
        // The booking's customer type is copied into the inherited field; a missing context or
        // booking fails here.
        customerType = surveyContext.bookingDetails.customerType;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tipsModalFragment_title;
    }

    @Override
    protected int getAddButtonTextResId() {
        return R.string.tipsModalFragment_noTipButton;
    }

    @Override
    protected BaseRecyclerAdapter initAdapter() {
        SurveyContext surveyContext = getSurveyContext();
        // Passing the current selection lets a reopened list show the earlier choice as checked.
        return new TipsAdapter(surveyContext.tipsRange, surveyContext.selectedTip, new OnListItemSelectedListener<TipsDto>() {
            @Override
            public void onItemSelected(TipsDto tip) {
                logger.d("Tip selected: back");
                getSurveyContext().selectedTip = tip;
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void performLoadData() {
        // The tips are already in memory, so loading only redraws the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAddButtonClick() {
        logger.d("No tip button click: back");
        // Null here means no tip.
        getSurveyContext().selectedTip = null;
        getActivity().onBackPressed();
    }

    private SurveyContext getSurveyContext() {
        return (SurveyContext) storageBean.get("SURVEY_CONTEXT");
    }
}
