/*
 * Collects the arrival details of an airport pickup on top of the shared arrival details screen,
 * and adds an airline row and a flight information lookup. Once the flight number has been set
 * after focus, a prebooking with a number and an arrival time asks the server for the flight. The
 * answer arrives in onTaskSucceeded and fills in the airline, the origin and the landing time. The
 * airline can also be picked on a separate screen opened for request 54. Every show and require
 * flag is read through getAirportStopSettings.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AirportStopSettings;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.airport.FlightInfoResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseArrivalDetailsActivity;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.log.Log;

import java.util.UUID;

/**
 * Arrival details of an airport pickup: the landing time or landed now, the flight number, the
 * airline and where the flight comes from, and the pickup delay after landing. Which of them are
 * shown and required follows the airport stop settings. A prebooked flight number fills the rest
 * from the flight information of the server.
 */
@Producer(scope = ClientAppScope.class)
public class FlightDetailsActivity extends BaseArrivalDetailsActivity {

    @Log
    protected Logger logger;

    @FindView
    protected ConstraintLayout airlineLayout;
    @FindView
    protected ImageView airlineImageView;
    @FindView
    protected TextView airlineTextView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity__flight_details);
        super.initViews();

        // The keyboard of the number field is hidden before the picker opens. The customer type
        // travels with the intent, and 54 is the request code that onActivityResult matches for
        // the chosen airline.
        airlineLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Airline layout: show airlines click");
                delegator.hideKeyboard(numberEditText);
                Intent intent = new Intent(FlightDetailsActivity.this, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "AIRLINES_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                startActivityForResult(intent, 54);
            }
        });
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        airlineImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        // The airline row is hidden when the settings do not show the airline for prebookings, but
        // the airline text is still refreshed below.
        if (!getAirportStopSettings().airlineShowForPrebook) {
            airlineLayout.setVisibility(View.GONE);
        }
        updateAirlineView();
    }

    private void updateAirlineView() {
        // With no airline chosen yet, the row shows the choose airline prompt instead of a name.
        Airline airline = retainContext.arrivalDetails.airline;
        airlineTextView.setText(airline != null ? airline.name : getString(R.string.flightDetailsActivity_chooseAirline));
    }

    @Override
    protected void setNumberAfterFocus() {
        // The lookup runs on every call, so a changed flight number is queried again.
        super.setNumberAfterFocus();
        loadFlightInfo();
    }

    /**
     * A prebooked flight number is looked up on the server, which answers with the landing time,
     * the airline and the origin of the flight.
     */
    private void loadFlightInfo() {
        String flightNumber = numberEditText.getText().toString();
        // Nothing is asked unless the booking is a prebooking, the number is not blank and an
        // arrival time is set, because the query sends the time along with the number. For
        // example, a blank number or a missing time sends no request and leaves the fields as they
        // are.
        if (isPrebook() && StringUtils.isNotBlank(flightNumber) && retainContext.arrivalDetails.arrivalTime != null) {
            Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
            // An address with a parentId is looked up by that parent, otherwise by its own
            // addressId. The address comes from the ADDRESS extra of the launching intent.
            UUID airportId = address.parentId != null ? address.parentId : address.addressId;
            addressSearchModel.loadFlightInfo(airportId, flightNumber, retainContext.arrivalDetails.arrivalTime);
        }
    }

    @Override
    protected boolean validateInformation() {
        // The base checks run first, and a failure there ends validation before the airline is
        // looked at.
        if (!super.validateInformation()) {
            return false;
        }
        // The airline is required only when all three hold: a prebooking, the airline shown and
        // the airline required. A missing airline then shakes the row and turns its text the error
        // colour. onActivityResult turns it back to the primary text colour once an airline is
        // chosen.
        if (isPrebook() && getAirportStopSettings().airlineShowForPrebook
                && getAirportStopSettings().airlineRequireForPrebook
                && retainContext.arrivalDetails.airline == null) {
            UiHelper.startErrorEditTextAnimation(airlineLayout, null);
            airlineTextView.setTextColor(getResources().getColor(R.color.error_color));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 54 from the airline picker is handled here. A cancelled pick or a result
        // without data keeps the current airline, and every other request goes to the base class.
        if (requestCode == 54) {
            if (resultCode == RESULT_OK && data != null) {
                logger.i("On choose airline result: update airline");
                retainContext.arrivalDetails.airline = (Airline) data.getSerializableExtra("AIRLINE");
                airlineTextView.setTextColor(getResources().getColor(R.color.primary_text));
                updateAirlineView();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void loadMeetingPoint(UUID addressId) {
        addressSearchModel.loadAirportMeetingsPoints(addressId, customerType);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the flight lookup shows the spinner next to the number; other tasks start without
        // it.
        if (taskId == C.tasks.LOAD_FLIGHT_INFO) {
            numberProgressBar.setVisibility(View.VISIBLE);
            numberProgressBar.spin();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // The meeting point list is built only when the response status is OK.
            case C.tasks.LOAD_MEETING_POINT_LIST: { // load airport meeting points
                TerminalMeetingPointsResponse response = (TerminalMeetingPointsResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    createMeetingPointList(response.meetingPoints);
                }
                break;
            }
            case C.tasks.LOAD_FLIGHT_INFO: { // load flight info
                // The spinner is stopped before the response is read, so it goes away whatever the
                // status.
                numberProgressBar.stopSpinning();
                numberProgressBar.setVisibility(View.GONE);
                FlightInfoResponse response = (FlightInfoResponse) result.value;
                // Each part of the flight is applied only when present, so a response without an
                // airline keeps the airline already chosen. The origin is written only when its
                // field exists and the text is not blank. A landing time is passed to
                // setArrivalDetails with false as the first argument.
                if (response.status == ResponseStatus.OK && response.arrivalDetails != null) {
                    ArrivalDetails flight = response.arrivalDetails;
                    if (flight.airline != null) {
                        retainContext.arrivalDetails.airline = flight.airline;
                        updateAirlineView();
                    }
                    if (StringUtils.isNotBlank(flight.arrivalFrom) && arrivalFromEditText != null) {
                        arrivalFromEditText.setText(flight.arrivalFrom);
                    }
                    if (flight.arrivalTime != null) {
                        setArrivalDetails(false, flight.arrivalTime);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult error, int taskId) {
        // A failed lookup only hides the spinner; the fields keep what the user typed.
        if (taskId == C.tasks.LOAD_FLIGHT_INFO) {
            numberProgressBar.stopSpinning();
            numberProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showDateTimePicker() {
        showDateTimePicker(R.string.flightDetailsActivity_dateTitle, R.string.flightDetailsActivity_landedButton);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.flightDetailsActivity_title);
    }

    private AirportStopSettings getAirportStopSettings() {
        // Missing system settings, or system settings without airport stop settings, fall back to
        // a newly built AirportStopSettings, so every flag getter below has an object to read.
        AirportStopSettings settings = retainContext.systemSettings != null
                ? retainContext.systemSettings.airportStopSettings : null;
        return settings != null ? settings : new AirportStopSettings();
    }

    @Override
    protected boolean isMeetingPointForAsapShowed() {
        return getAirportStopSettings().meetingPointShowForASAP;
    }

    @Override
    protected boolean isMeetingPointForPrebookShowed() {
        return getAirportStopSettings().meetingPointShowForPrebook;
    }

    @Override
    protected boolean isMeetingPointForAsapRequired() {
        return getAirportStopSettings().meetingPointRequireForASAP;
    }

    @Override
    protected boolean isMeetingPointForPrebookRequired() {
        return getAirportStopSettings().meetingPointRequireForPrebook;
    }

    @Override
    protected boolean isArrivalFromForPrebookShowed() {
        return getAirportStopSettings().arrivalFromShowForPrebook;
    }

    @Override
    protected boolean isArrivalFromForPrebookRequired() {
        return getAirportStopSettings().arrivalFromRequireForPrebook;
    }

    @Override
    protected boolean isNumberInfoForPrebookShowed() {
        return getAirportStopSettings().flightNumberShowForPrebook;
    }

    @Override
    protected boolean isNumberInfoForPrebookRequired() {
        return getAirportStopSettings().flightNumberRequireForPrebook;
    }

    @Override
    protected String getArrivedText() {
        return getString(R.string.flightDetailsActivity_landed);
    }

    @Override
    protected int getDefaultPickupDelay() {
        // With no pickup delay settings, or no airport delay in them, the default is 0; otherwise
        // the stored Integer is unboxed.
        return retainContext.arrivalPickupDelaySettings != null && retainContext.arrivalPickupDelaySettings.airportPickupDelay != null
                ? retainContext.arrivalPickupDelaySettings.airportPickupDelay : 0;
    }
}
