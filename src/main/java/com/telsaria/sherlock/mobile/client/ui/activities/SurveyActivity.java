/*
 * Drives the rating of one booking as a chain of JobHistoryModel requests whose results arrive
 * through the observer callbacks. The booking details, the survey and the tips range are loaded in
 * that order, each started by the success of the one before. The survey state lives in storageBean
 * under SURVEY_CONTEXT, shared with the modal fragment. The booking is retained across recreation,
 * and the chain starts only on a fresh create. Confirming or skipping goes through confirmSurvey,
 * and an OK answer returns the booking to the caller.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.SurveyResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.rate.TipsRangeResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.list.BookingItemPreviewMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey.SurveyContext;
import com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey.SurveyModalFragment;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Rates a finished booking: loads the booking of the BOOKING_HISTORY_ITEM_ID extra, its survey and
 * its tips range, shows the rating with the tips and, when the survey has questions, the
 * questionnaire, and sends the answers or the skip.
 * The caller gets the booking back under BOOKING_HISTORY_ITEM either way.
 */
public class SurveyActivity extends BaseFragmentActivity implements ActiveModel.Observer,
        SurveyModalFragment.MapSnapshotProvider {

    @Log
    protected Logger logger;

    @Inject
    protected StorageBean storageBean;

    /**
     * Saved and restored through SurveyActivity_Metacode, so the booking is still set after
     * recreation even though the load is not repeated.
     */
    @Retain
    protected BookingDetails bookingDetails;

    /**
     * Created with the activity. It is observed from onCreate and released only when the activity
     * finishes for good.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    private BookingItemPreviewMapFragment previewMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered before loading starts so the model's callbacks reach this
        // activity.
        jobHistoryModel.registerObserver(this);
        // On recreation the chain is not restarted; the retained bookingDetails and the stored
        // SURVEY_CONTEXT carry on.
        if (savedInstanceState == null) {
            UUID bookingId = (UUID) getIntent().getSerializableExtra("BOOKING_HISTORY_ITEM_ID");
            logger.i("Load booking to rate");
            jobHistoryModel.loadBookingDetails(customerType, bookingId);
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is dropped on every destroy, rotation included. The model is released and
        // SURVEY_CONTEXT retrieved only on a final finish, so a recreated activity keeps both.
        jobHistoryModel.unregisterObserver(this);
        if (isFinishing()) {
            jobHistoryModel.release();
            storageBean.retrieve("SURVEY_CONTEXT");
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // The layout is set before super.initViews so the fragment containers exist.
        setContentView(R.layout.activity__survey);
        super.initViews();
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the map fragment, so it is reused
        // instead of being added a second time.
        previewMapFragment = (BookingItemPreviewMapFragment) fm.findFragmentById(R.id.surveyActivity_previewMapFragmentContainer);
        if (previewMapFragment == null) {
            previewMapFragment = BookingItemPreviewMapFragment.newInstance(new GoogleMapOptions());
            // commitNow attaches the fragment at once, so getMapSnapshot can reach it as soon as
            // the survey asks.
            fm.beginTransaction().add(R.id.surveyActivity_previewMapFragmentContainer, previewMapFragment).commitNow();
        }
    }

    private void showSurvey() {
        // Ends the progress dialog that was started for LOAD_BOOKING_DETAILS.
        dismissProgressDialog();
        // commitAllowingStateLoss lets this run even when the last load answers after the state
        // was saved, for example while the app is in the background. The back stack entry added
        // here is the one onBackPressed counts.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.surveyActivity_fragmentContainer, SurveyModalFragment.newInstance(bookingDetails.customerType, this))
                .addToBackStack(SurveyModalFragment.BACK_STACK_ENTRY_NAME)
                .commitAllowingStateLoss();
    }

    public void submitSurvey(SurveyContext surveyContext, boolean skipped) {
        logger.i("Submit survey (skipped = %b)", skipped);
        // A skip sends a null rating with skipped set to true. The answers collected so far are
        // sent in both cases.
        jobHistoryModel.confirmSurvey(surveyContext.bookingDetails.id, surveyContext.bookingDetails.customerType,
                surveyContext.answers, skipped ? null : surveyContext.rating, skipped, surveyContext.survey.id);
    }

    public void cancelSurvey() {
        // With no stored context the survey never loaded, so there is nothing to skip and the
        // booking is returned at once.
        SurveyContext surveyContext = (SurveyContext) storageBean.get("SURVEY_CONTEXT");
        if (surveyContext != null) {
            submitSurvey(surveyContext, true);
        } else {
            finishWithBooking();
        }
    }

    private void finishWithBooking() {
        Intent data = new Intent();
        // bookingDetails may still be null if the booking never loaded; in that case the caller
        // gets a null extra.
        data.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Back goes to the previous step (the rating after the tips, or the previous question); from
     * the rating itself it skips the survey.
     */
    @Override
    public void onBackPressed() {
        // Entries above one are steps inside the survey. One entry is the survey fragment itself,
        // and zero means it has not been shown yet; both count as a skip.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            cancelSurvey();
        }
    }

    @Override
    public void getMapSnapshot(BookingDetails bookingDetails, int mapWidth, int mapHeight,
                               GoogleMap.SnapshotReadyCallback snapshotReadyCallback) {
        // Delegated to the preview map fragment set up in initFragments.
        previewMapFragment.getMapSnapshot(bookingDetails, mapWidth, mapHeight, snapshotReadyCallback);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the first load shows the progress dialog. The survey and tips loads run under the
        // same dialog until showSurvey dismisses it.
        if (taskId == C.tasks.LOAD_BOOKING_DETAILS) {
            showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.LOAD_BOOKING_DETAILS: { // load booking details
                BookingDetailsResponse response = (BookingDetailsResponse) result.value;
                // A missing booking is treated like a refusal: the message is shown and the screen
                // closes.
                if (response.status == ResponseStatus.OK && response.booking != null) {
                    bookingDetails = response.booking;
                    jobHistoryModel.loadSurvey(bookingDetails.customerType, bookingDetails.id);
                } else {
                    dismissProgressDialog();
                    showMessageFragment(response.errorMessage);
                    finish();
                }
                break;
            }
            case C.tasks.LOAD_SURVEY: { // load survey
                SurveyResponse response = (SurveyResponse) result.value;
                if (response.status == ResponseStatus.OK && response.survey != null) {
                    // The context starts with an empty tips list and gets the tips range once that
                    // has loaded.
                    storageBean.store("SURVEY_CONTEXT", new SurveyContext(bookingDetails, response.survey, new ArrayList<TipsDto>()));
                    jobHistoryModel.loadTipsRange(bookingDetails.customerType, bookingDetails.id);
                } else {
                    dismissProgressDialog();
                    showMessageFragment(response.errorMessage);
                    finish();
                }
                break;
            }
            case C.tasks.LOAD_TIPS_RANGE: { // load tips range; a refused one leaves the rating without tips
                TipsRangeResponse response = (TipsRangeResponse) result.value;
                if (response.status == ResponseStatus.OK && response.tipsRange != null) {
                    ((SurveyContext) storageBean.get("SURVEY_CONTEXT")).tipsRange = response.tipsRange;
                }
                // The survey opens whether or not the tips range came back.
                showSurvey();
                break;
            }
            case C.tasks.CONFIRM_SURVEY: { // confirm survey
                BaseResponse response = (BaseResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    logger.i("Survey confirmed: back with result - OK");
                    finishWithBooking();
                } else {
                    // A refused confirm shows the message and keeps the screen open.
                    showMessageFragment(response.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Every failure ends the progress dialog. Failures of the three loads also close the
        // screen, while a failed confirm leaves it open.
        dismissProgressDialog();
        onCheckWsConnectionProblem(result);
        if (taskId == C.tasks.LOAD_BOOKING_DETAILS || taskId == C.tasks.LOAD_SURVEY || taskId == C.tasks.LOAD_TIPS_RANGE) {
            finish();
        }
    }
}
