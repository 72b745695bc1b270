/*
 * Supplies the train-specific hooks of the shared arrival details screen. Each show and require
 * hook reads one flag of the TrainStopSettings in retainContext.systemSettings, so those settings
 * decide which rows the base shows and checks. When the settings are missing, a newly constructed
 * TrainStopSettings supplies the flags. Meeting points are requested through addressSearchModel,
 * and an OK LOAD_MEETING_POINT_LIST answer is passed to the base's createMeetingPointList.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.TrainStopSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseArrivalDetailsActivity;

import org.brooth.jeta.inject.Producer;

import java.util.UUID;

/**
 * Arrival details of a train station pickup: the arrival time or arrived now, the train number,
 * where the train comes from and the pickup delay after the arrival, shown and required as the
 * train stop settings say; the meeting points of the station are offered on confirm.
 */
@Producer(scope = ClientAppScope.class)
public class TrainStationDetailsActivity extends BaseArrivalDetailsActivity {

    @Override
    protected void initViews() {
        // The layout is set before super.initViews so the base binds this layout's views.
        setContentView(R.layout.activity__train_station_details);
        super.initViews();
    }

    @Override
    protected void loadMeetingPoint(UUID addressId) {
        // The answer comes back in onTaskSucceeded under LOAD_MEETING_POINT_LIST.
        addressSearchModel.loadTrainStationMeetingsPoints(addressId, customerType);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Only this task is handled here. super is not called, so results of any other task that
        // reach this override are dropped.
        if (taskId == C.tasks.LOAD_MEETING_POINT_LIST) { // load train station meeting points
            TerminalMeetingPointsResponse response = (TerminalMeetingPointsResponse) result.value;
            // A refused answer leaves the meeting point list untouched and shows no message.
            if (response.status == ResponseStatus.OK) {
                createMeetingPointList(response.meetingPoints);
            }
        }
    }

    @Override
    protected void showDateTimePicker() {
        showDateTimePicker(R.string.trainStationDetailsActivity_dateTitle, R.string.trainStationDetailsActivity_arrivedButton);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.trainStationDetailsActivity_title);
    }

    private TrainStopSettings getTrainStopSettings() {
        // The system settings or their train part may be missing. Either case falls back to a
        // newly constructed TrainStopSettings, so the callers below never see null.
        TrainStopSettings settings = retainContext.systemSettings != null
                ? retainContext.systemSettings.trainStopSettings : null;
        return settings != null ? settings : new TrainStopSettings();
    }

    @Override
    protected boolean isMeetingPointForAsapShowed() {
        // The settings are read again on each call, so a change to retainContext.systemSettings
        // shows up on the next check.
        return getTrainStopSettings().meetingPointShowForASAP;
    }

    @Override
    protected boolean isMeetingPointForPrebookShowed() {
        return getTrainStopSettings().meetingPointShowForPrebook;
    }

    @Override
    protected boolean isMeetingPointForAsapRequired() {
        return getTrainStopSettings().meetingPointRequireForASAP;
    }

    @Override
    protected boolean isMeetingPointForPrebookRequired() {
        return getTrainStopSettings().meetingPointRequireForPrebook;
    }

    /**
     * The train's origin row follows the settings only for a prebook; the base asks nothing for
     * the arrived-now case.
     */
    @Override
    protected boolean isArrivalFromForPrebookShowed() {
        return getTrainStopSettings().arrivalFromShowForPrebook;
    }

    @Override
    protected boolean isArrivalFromForPrebookRequired() {
        return getTrainStopSettings().arrivalFromRequireForPrebook;
    }

    /**
     * The train number row is shown and required as the prebook flags say.
     */
    @Override
    protected boolean isNumberInfoForPrebookShowed() {
        return getTrainStopSettings().trainNumberShowForPrebook;
    }

    @Override
    protected boolean isNumberInfoForPrebookRequired() {
        return getTrainStopSettings().trainNumberRequireForPrebook;
    }

    @Override
    protected String getArrivedText() {
        return getString(R.string.trainStationDetailsActivity_arrived);
    }

    @Override
    protected int getDefaultPickupDelay() {
        // Returns 0 when the delay settings or their train delay are missing; otherwise the
        // Integer is unboxed, so a train delay of 10 gives 10.
        return retainContext.arrivalPickupDelaySettings != null && retainContext.arrivalPickupDelaySettings.trainPickupDelay != null
                ? retainContext.arrivalPickupDelaySettings.trainPickupDelay : 0;
    }
}
