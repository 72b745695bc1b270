/*
 * Drives an abstract screen that records how a pickup relates to an arrival: ASAP or prebooked at
 * a time, an arrival number, optional arrival-from text and a pickup delay. These values are then
 * turned into a stop. The ArrivalDetails being edited and the loaded settings live in a
 * RetainContext built in initRetains; view updaters, validators and result handlers all read and
 * write it. The date and the delay are picked in a separate activity started for a result, and
 * onActivityResult writes the picked values back and refreshes the views. Confirming validates the
 * input, clears prebook-only fields for ASAP and resolves a meeting point, and onCreateNewStop
 * either edits an existing job or hands a new Stop to the address search screen.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.context.EditStopAction;
import com.telsaria.sherlock.mobile.client.actions.context.SetArrivalDetailsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.ArrivalPickupDelaySettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Base screen for add information about arrival.
 * Used for set arrival details or asap pickup for new stop
 * and for change arrival details for existing stop.
 */
public abstract class BaseArrivalDetailsActivity extends BaseFragmentActivity
        implements ActiveModel.Observer, OnCreateNewStopListener {

    /**
     * Default delay of pick-up (in minutes).
     */
    protected static final int DEFAULT_PICKUP_DELAY = 15;

    /**
     * Date time format for arrival date view.
     */
    protected static final String DATE_TIME_FORMAT = "EEE, d MMM, HH:mm";

    protected Logger logger;

    /**
     * Target of onCreateNewStop when the intent has no JOB_CONTEXT extra; it receives the new Stop
     * under NEW_STOP.
     */
    protected Class<? extends SelectAddressActivity> searchAddressActivityClass;
    /**
     * Target of onCreateNewStop when a job is being edited; it receives the updated JobContext.
     */
    protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;

    /**
     * Supplies "now", which is both the picker's minimum date and the cutoff that onActivityResult
     * uses to choose between ASAP and prebook.
     */
    protected TimeProvider timeProvider;
    protected SharedPreferences prefs;
    /**
     * Its execute result is used directly, both for the settings read in initRetains and for the
     * stop edits in onCreateNewStop.
     */
    protected ActionExecutor actionExecutor;

    /**
     * Observed by this activity from onCreate until onDestroy.
     */
    protected AddressSearchModel addressSearchModel;
    /**
     * Meeting points of the pickup address. It stays null until createMeetingPointList gets a
     * non-empty list, and it is passed to JobHelper on confirm.
     */
    protected ArrayList<Address> meetingPointList;

    protected ToolbarView toolbarView;
    protected ConstraintLayout dateLayout;
    protected ImageView dateImageView;
    protected TextView dateTextView;
    protected ImageView dateArrowImageView;
    protected TextView dateTitleTextView;
    protected View dateDivider;

    /**
     * The delay views may be null in a layout, so every use of them is null-checked.
     */
    protected ConstraintLayout delayLayout;
    protected ImageView delayImageView;
    protected TextView delayTextView;

    protected ConstraintLayout numberLayout;
    protected ImageView numberImageView;
    protected ProgressWheel numberProgressBar;
    protected CustomFontEditText numberEditText;
    protected View numberDivider;

    /**
     * The arrival-from views are optional in a layout; each use is guarded by a null check on the
     * layout or the edit text.
     */
    protected ConstraintLayout arrivalFromLayout;
    protected CustomFontEditText arrivalFromEditText;
    protected ImageView arrivalFromImageView;
    protected View arrivalDivider;

    /**
     * Visible only while the stop is not ASAP, that is, while arrived is null or false (see
     * setAdditionalInfoVisible).
     */
    protected LinearLayout prebookAdditionalInfoLayout;

    protected BottomButton confirmButton;

    /**
     * Holds the editable ArrivalDetails and the settings. It is created in initRetains and read by
     * the view updaters, validators and result handlers.
     */
    protected RetainContext retainContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new model is created on each onCreate; onDestroy unregisters this observer and
        // releases the model only when the activity is finishing.
        addressSearchModel = new AddressSearchModel();
        addressSearchModel.registerObserver(this);
    }

    @Override
    protected void initRetains() {
        super.initRetains();

        retainContext = new RetainContext();
        // A null BookingSettings leaves arrivalPickupDelaySettings and delayMaxMinute null;
        // delayMaxMinute is later sent as the delay picker's maximum.
        retainContext.systemSettings = actionExecutor.execute(new GetSystemSettingsAction());

        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        if (bookingSettings != null) {
            retainContext.arrivalPickupDelaySettings = bookingSettings.arrivalPickupDelaySettings;
            retainContext.delayMaxMinute = bookingSettings.etaDurationMinutes;
        }

        // When editing a job, the first stop supplies the details; otherwise new details are built
        // from the intent extras below.
        retainContext.arrivalDetails = getArrivalDetailsFromJob();
        if (retainContext.arrivalDetails == null) {
            retainContext.arrivalDetails = new ArrivalDetails();

            // A new stop starts with the subclass default delay, so the delay picker has an
            // initial value.
            retainContext.arrivalDetails.pickupTimeDelay = getDefaultPickupDelay();

            // The first matching case wins. A DATE extra means prebook at that time (arrived
            // false). A locked circuit leaves arrived null, so validateInformation forces a date
            // choice. Otherwise, when the pickupLaterButtonAvailable resource is true, the stop
            // starts as ASAP. If none applies, arrived keeps whatever the new ArrivalDetails
            // holds.
            Date date = (Date) getIntent().getSerializableExtra("DATE");
            if (date != null) {
                retainContext.arrivalDetails.arrived = false;
                retainContext.arrivalDetails.arrivalTime = date;
            } else if (getIntent().getBooleanExtra("IS_CIRCUIT_LOCKED", false)) {
                retainContext.arrivalDetails.arrived = null;
                retainContext.arrivalDetails.arrivalTime = null;
            } else if (getResources().getBoolean(R.bool.pickupLaterButtonAvailable)) {
                retainContext.arrivalDetails.arrived = true;
                retainContext.arrivalDetails.arrivalTime = null;
            }
        }
    }

    /**
     * Reads only the stop at index 0, the same index that getEditStopAction and
     * setJobArrivalDetails write. It returns null when there is no JOB_CONTEXT extra, and also
     * when that stop has no details.
     */
    protected ArrivalDetails getArrivalDetailsFromJob() {
        Intent intent = getIntent();
        if (intent.hasExtra("JOB_CONTEXT")) {
            JobContext job = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
            return job.stops.get(0).arrivalDetails;
        }
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Meeting points are loaded only when a stop is being created or replaced, not when only
        // the arrival details are changed. The ADDRESS extra must then be present. For an airport
        // or train meeting-point address, its parentId is passed instead of its own addressId.
        if (!getIntent().hasExtra("CHANGE_ARRIVAL_DETAILS")) {
            Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
            boolean isMeetingPointSource = (address.source == AddressSource.AIRPORT_MEETING_POINT)
                    || (address.source == AddressSource.TRAIN_MEETING_POINT);
            loadMeetingPoint(isMeetingPointSource ? address.parentId : address.addressId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addressSearchModel.unregisterObserver(this);
        if (isFinishing()) {
            addressSearchModel.release();
        }
    }

    //region Initialization

    @Override
    protected void initViews() {
        super.initViews();

        UiHelper.setSystemBarTheme(this, false);

        setToolbarView();

        dateLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Date layout: show picker click");
                showDateTimePicker();
            }
        });

        // IME "next" on the number field goes to arrival-from if it is visible, or otherwise
        // confirms, through setNumberAfterFocus. Returning true consumes the action.
        numberEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                logger.i("Number editor: action next click");
                numberEditText.clearFocus();
                setNumberAfterFocus();
                return true;
            }

            return false;
        });

        // Any edit removes the error styling that validateNumber applied.
        numberEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateInputLayoutStyle(numberEditText, numberDivider, false);
            }
        });

        if (arrivalFromEditText != null) {
            // IME "next" on arrival-from confirms the stop directly; other editor actions fall
            // through.
            arrivalFromEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    setArrivalFromAfterFocus();
                    arrivalFromEditText.clearFocus();
                    return true;
                }
                return false;
            });

            arrivalFromEditText.addTextChangedListener(new TextChangedAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    updateInputLayoutStyle(arrivalFromEditText, arrivalDivider, false);
                }
            });
        }

        if (delayLayout != null) {
            delayLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    logger.d("Date layout: show delay click");
                    showDelayDialog();
                }
            });
        }

        // Confirm is the only path to createStop; IME actions reach it through performClick.
        confirmButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Confirm button: create stop click");
                createStop();
            }
        });
    }

    private void setToolbarView() {
        Address address = (Address) getIntent().getSerializableExtra("ADDRESS");

        toolbarView.setFontTextStyle(Typeface.NORMAL);
        // The title combines the subclass title with the caption of the address from the ADDRESS
        // extra.
        toolbarView.setTitleText(UiHelper.getParentAddressToolbarTitle(this, getToolbarTitle(), address.getCaption()));
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
        toolbarView.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                logger.d("Toolbar: back button click");
                onBackPressed();
            }
        });
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        int color =  UiHelper.getCustomerTypePrimaryColor(customerType);
        dateImageView.setColorFilter(color);
        numberImageView.setColorFilter(color);

        if (delayImageView != null) {
            delayImageView.setColorFilter(color);
        }

        numberEditText.setCustomerType(customerType);
        // Restores the retained number into the field, so retained input reappears after the views
        // are rebuilt.
        numberEditText.setText(retainContext.arrivalDetails.arrivalNumber);

        confirmButton.setCustomerType(customerType);
        confirmButton.setBackgroundResource(customerType == CustomerType.RETAIL
                            ? R.drawable.selector__confirm_pickup_button_individual
                            : R.drawable.selector__confirm_pickup_button_corporate);

        // These views are only ever set to GONE here and never back to VISIBLE, so they stay as
        // the layout declares unless the subclass hides them.
        if (!isNumberInfoForPrebookShowed()) {
            numberLayout.setVisibility(View.GONE);
        }

        if (arrivalFromLayout != null) {
            arrivalFromImageView.setColorFilter(color);

            arrivalFromEditText.setCustomerType(customerType);
            arrivalFromEditText.setText(retainContext.arrivalDetails.arrivalFrom);

            if (!isArrivalFromForPrebookShowed()) {
                arrivalFromLayout.setVisibility(View.GONE);
            }
        }

        updateDateView();
        // isStart true: a null or zero delay shows the "change delay" prompt rather than ASAP.
        updatePickupTimeDelayView(true);
    }

    /**
     * Picks the delay label. With isStart, a null or zero delay shows the change prompt. Otherwise
     * a null delay shows the prompt and zero shows ASAP. Any other value is formatted as minutes,
     * or as hours and minutes when it exceeds 60.
     */
    private void updatePickupTimeDelayView(boolean isStart) {
        if (delayTextView == null) {
            return;
        }

        String delayText = null;
        if (isStart) {
            if ((retainContext.arrivalDetails.pickupTimeDelay == null)
                    || (retainContext.arrivalDetails.pickupTimeDelay == 0)) {
                delayText = getString(R.string.arrivalDetailsActivity_changeDelay);
            }
        } else if (retainContext.arrivalDetails.pickupTimeDelay == null) {
            delayText = getString(R.string.arrivalDetailsActivity_changeDelay);
        } else if (retainContext.arrivalDetails.pickupTimeDelay == 0) {
            delayText = getString(R.string.arrivalDetailsActivity_asap);
        }

        if (delayText == null) {
            // Example: a delay of 75 gives hours 1 and minutes 15 in the full format, while
            // exactly 60 stays in the minutes format as 60.
            if (retainContext.arrivalDetails.pickupTimeDelay > 60) {
                delayText = String.format(getString(R.string.arrivalDetailsActivity_pickupDelayFormat_full),
                        String.valueOf(retainContext.arrivalDetails.pickupTimeDelay / 60),
                        String.valueOf(retainContext.arrivalDetails.pickupTimeDelay % 60));
            } else {
                delayText = String.format(getString(R.string.arrivalDetailsActivity_pickupDelayFormat_min),
                        String.valueOf(retainContext.arrivalDetails.pickupTimeDelay));
            }
        }

        delayTextView.setText(delayText);
    }

    //endregion


    //region Handling

    private void createStop() {
        delegator.hideKeyboard(numberEditText);

        // Nothing is saved unless every check passes; a failure leaves the user on the screen with
        // the error styling shown.
        if (validateInformation()) {
            // The typed text is copied first, so that the ASAP branch below can then clear it.
            setArrivalNumber();
            setArrivalFrom();

            // ASAP pickups carry no prebook data: airline, delay, origin and number are cleared,
            // so anything typed before choosing ASAP is dropped.
            if (isAsap()) {
                retainContext.arrivalDetails.airline = null;
                retainContext.arrivalDetails.pickupTimeDelay = null;
                retainContext.arrivalDetails.arrivalFrom = null;
                retainContext.arrivalDetails.arrivalNumber = null;
            }

            Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
            // A null result means no meeting point could be picked automatically; the selection
            // dialog is opened instead and the stop is not created here.
            Address meetingPoint = JobHelper.getMeetingPointAddress(address, meetingPointList,
                    isMeetingPointShowed(), isMeetingPointRequired(), customerType);

            if (meetingPoint == null) {
                JobHelper.showMeetingPointsSelectDialog(this, customerType, address, isMeetingPointRequired(),
                        meetingPointList);
            } else {
                onCreateNewStop(customerType, meetingPoint);
            }
        }
    }

    protected void setArrivalNumber() {
        // Stores the raw text as typed, including an empty string; blankness is only checked in
        // validateNumber.
        retainContext.arrivalDetails.arrivalNumber = numberEditText.getText().toString();
    }

    protected void setArrivalFrom() {
        if (arrivalFromEditText != null) {
            retainContext.arrivalDetails.arrivalFrom = arrivalFromEditText.getText().toString();
        }
    }

    /**
     * Checks run in order (date, then number, then arrival-from) and stop at the first failure, so
     * only one field is flagged at a time.
     */
    protected boolean validateInformation() {
        // A null arrived means no ASAP or date choice has been made yet, as set up for a locked
        // circuit in initRetains.
        if (retainContext.arrivalDetails.arrived == null) {
            UiHelper.startErrorEditTextAnimation(dateLayout, null);
            updateDateViewStyle(true);
            return false;
        }

        if (!validateNumber()) {
            return false;
        }

        // Arrival-from is enforced only when its layout exists, the stop is prebook and the
        // subclass marks the field as required.
        if ((arrivalFromLayout != null) && (isPrebook() && isArrivalFromForPrebookRequired()
                && StringUtils.isBlank(arrivalFromEditText.getText().toString()))) {
            UiHelper.startErrorEditTextAnimation(arrivalFromLayout, arrivalFromEditText);
            updateInputLayoutStyle(arrivalFromEditText, arrivalDivider, true);
            return false;
        }

        return true;
    }

    protected boolean validateNumber() {
        // The number is required only for prebook, and only when the subclass says so; ASAP passes
        // no matter what the field holds.
        if (isPrebook() && isNumberInfoForPrebookRequired()
                && StringUtils.isBlank(numberEditText.getText().toString())) {
            UiHelper.startErrorEditTextAnimation(numberLayout, numberEditText);
            updateInputLayoutStyle(numberEditText, numberDivider, true);
            return false;
        }
        return true;
    }

    /**
     * Hides the keyboard, then after 100 ms opens the time fragment host with the SET_JOB_DATE
     * request code. The initial date is the current arrival time, or now when there is none, and
     * now is the minimum.
     */
    protected void showDateTimePicker(final int titleResId, final int asapButtonTextId) {
        delegator.hideKeyboard(numberEditText);

        dateLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                logger.i("Show date time picker");
                Intent intent = new Intent(BaseArrivalDetailsActivity.this, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "JOB_TIME_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("DIALOG_TITLE", titleResId);
                intent.putExtra("DIALOG_ASAP_BUTTON_TEXT_ID", asapButtonTextId);
                intent.putExtra("MIN_DATE", timeProvider.getDate());
                intent.putExtra(
                        "DATE",
                        (retainContext.arrivalDetails.arrivalTime != null)
                                ? retainContext.arrivalDetails.arrivalTime
                                : timeProvider.getDate());
                startActivityForResult(intent, C.requests.SET_JOB_DATE);
            }
        }, 100);
    }

    /**
     * Opens the number picker with the SET_ARRIVAL_DELAY request code. The range is 0 to
     * delayMaxMinute, and the start value is the current delay or, if that is null, the subclass
     * default.
     */
    protected void showDelayDialog() {
        delegator.hideKeyboard(arrivalFromEditText);

        delayLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                logger.i("Show delay dialog");
                Intent intent = new Intent(BaseArrivalDetailsActivity.this, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "TIME_NUMBER_PICKER_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("DIALOG_TITLE", R.string.arrivalDetailsActivity_airportPickupDelayTitle);
                intent.putExtra("DIALOG_ASAP_BUTTON_TEXT_ID", R.string.arrivalDetailsActivity_asap);
                intent.putExtra("DIALOG_NUMBER_CURRENT_VALUE",
                        (retainContext.arrivalDetails.pickupTimeDelay != null)
                        ? retainContext.arrivalDetails.pickupTimeDelay
                        : getDefaultPickupDelay());
                intent.putExtra("DIALOG_NUMBER_MIN_VALUE", 0);
                intent.putExtra("DIALOG_NUMBER_MAX_VALUE", retainContext.delayMaxMinute);
                startActivityForResult(intent, C.requests.SET_ARRIVAL_DELAY);
            }
        }, 100);
    }

    //endregion


    //region User Actions

    protected void setNumberAfterFocus() {
        // When arrival-from is shown, focus moves to it after 100 ms. Otherwise this behaves as if
        // arrival-from were finished, which confirms.
        if ((arrivalFromLayout != null) && (arrivalFromLayout.getVisibility() == View.VISIBLE)) {
            UiHelper.requestFocusAfterErrorAnimation(arrivalFromEditText, 100);
        } else {
            setArrivalFromAfterFocus();
        }
    }

    protected void setArrivalFromAfterFocus() {
        // performClick runs the confirm listener exactly as a tap does, including validation.
        confirmButton.performClick();
    }

    /**
     * The pairs used are (true, null) for ASAP and (false, date) for prebook; both the date text
     * and the prebook section refresh.
     */
    protected void setArrivalDetails(boolean asap, Date date) {
        retainContext.arrivalDetails.arrived = asap;
        retainContext.arrivalDetails.arrivalTime = date;

        updateDateView();
    }

    //endregion


    //region View Updaters

    protected void updateDateView() {
        // With arrived false, arrivalTime must be non-null, because it is formatted below.
        if (retainContext.arrivalDetails.arrived == null) {
            dateTextView.setText(R.string.arrivalDetailsActivity_changeArrivalDate);
        } else if (retainContext.arrivalDetails.arrived) {
            dateTextView.setText(getArrivedText());
        } else {
            // A new formatter in the default locale is built on each call, for example "Mon, 3
            // Jun, 14:05".
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
            dateTextView.setText(format.format(retainContext.arrivalDetails.arrivalTime));
        }

        setAdditionalInfoVisible();
    }

    protected void setAdditionalInfoVisible() {
        // An undecided stop (arrived null) also shows the prebook fields, matching isPrebook.
        if ((retainContext.arrivalDetails.arrived == null)
                || BooleanUtils.isFalse(retainContext.arrivalDetails.arrived)) {
            prebookAdditionalInfoLayout.setVisibility(View.VISIBLE);
        } else {
            prebookAdditionalInfoLayout.setVisibility(View.GONE);
        }
    }

    protected void createMeetingPointList(List<? extends Address> addresses) {
        // A null or empty list leaves the previous list, or null, unchanged; otherwise the
        // addresses are copied into a new list.
        if (ArrayUtils.isNotEmpty(addresses)) {
            meetingPointList = new ArrayList<>(addresses);

        }
    }

    //endregion


    //region Navigation

    @Override
    public void finish() {
        super.finish();
        // Applies the bottom exit animation after super.finish, so it is used on every finish,
        // including the one in onCreateNewStop.
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

    /**
     * Passes isStart false, so a zero delay from the picker is shown as ASAP.
     */
    protected void setArrivalPickupDelay(int minutes) {
        retainContext.arrivalDetails.pickupTimeDelay = minutes;
        updatePickupTimeDelayView(false);
    }

    @Override
    public void onCreateNewStop(CustomerType addressCustomerType, Address address) {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", addressCustomerType);

        if (getIntent().hasExtra("JOB_CONTEXT")) {
            logger.i("On create new stop: finish and go to booking details screen");
            JobContext job = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");

            // When only the arrival details are being changed, the stop address is kept; otherwise
            // stop 0 is replaced with the chosen address.
            if (!getIntent().hasExtra("CHANGE_ARRIVAL_DETAILS")) {
                EditStopAction editStopAction = getEditStopAction(address, job);
                actionExecutor.execute(editStopAction);
            }
            // Arrival details are written to stop 0 in both cases.
            setJobArrivalDetails(job);

            intent.setClass(this, bookingDetailsActivityClass);
            intent.putExtra("JOB_CONTEXT", job);

            // This screen finishes before the booking details screen is started below.
            finish();
        } else {
            logger.i("On create new stop: go to search address screen");
            intent.setClass(this, searchAddressActivityClass);

            Stop stop = new Stop(address);
            // The new stop carries the retained details, including the values cleared for ASAP in
            // createStop.
            stop.arrivalDetails = retainContext.arrivalDetails;
            intent.putExtra("NEW_STOP", stop);
        }

        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward, removing
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected EditStopAction getEditStopAction(Address address, JobContext job) {
        // Always edits stop index 0 as a pickup; subclasses may override this.
        return new EditStopAction(job, 0, new Stop(address), AddressSearchType.PICKUP);
    }

    protected void setJobArrivalDetails(JobContext job) {
        SetArrivalDetailsAction setArrivalDetailsAction
                = new SetArrivalDetailsAction(job, retainContext.arrivalDetails, 0);
        actionExecutor.execute(setArrivalDetailsAction);
    }

    //endregion


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        if (requestCode == C.requests.MEETING_POINTS) {
            if (data != null) {
                CustomerType resultCustomerType = null;
                // RESULT_OK keeps the current customer type, CUSTOMER_TYPE_CHANGED takes the one
                // returned, and any other result goes to super without creating a stop.
                if (resultCode == RESULT_OK) {
                    resultCustomerType = customerType;
                } else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED) {
                    resultCustomerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }

                Address address = (Address) data.getSerializableExtra("ADDRESS");
                onCreateNewStop(resultCustomerType, address);
            } else {
                // No data means no meeting point was chosen. createStop had nulled the delay for
                // ASAP, so the default is restored in case the user confirms again.
                if (isAsap()) {
                    retainContext.arrivalDetails.pickupTimeDelay = getDefaultPickupDelay();
                }
                super.onActivityResult(requestCode, resultCode, null);
            }
        } else if (requestCode == C.requests.SET_JOB_DATE && resultCode == RESULT_OK) {
            logger.i("On set job date result: update arrival details");
            if (data != null) {
                Date pickupDate = (Date) data.getSerializableExtra("DATE");
                // A picked time not after now counts as ASAP. For example, picking the current
                // minute gives arrived true and no arrival time, as does a result with no data.
                if (pickupDate.after(timeProvider.getDate())) {
                    setArrivalDetails(false, pickupDate);
                } else {
                    setArrivalDetails(true, null);
                }
            } else {
                setArrivalDetails(true, null);
            }

            // Clears the error styling that validateInformation set for a missing date choice.
            updateDateViewStyle(false);
        } else if (requestCode == C.requests.SET_ARRIVAL_DELAY && resultCode == RESULT_OK) {
            logger.i("On set arrival delay result: update arrival delay");
            if (data != null) {
                // A result without the minutes extra falls back to the default delay, while a
                // result with no data gives 0, which is displayed as ASAP.
                int pickupTimeDelay = data.getIntExtra("NUMBER_PICKER_MINUTES", getDefaultPickupDelay());
                setArrivalPickupDelay(pickupTimeDelay);
            } else {
                setArrivalPickupDelay(0);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
    }

    @Override
    public void onTaskFailed(RestActionResult error, int taskId) {
    }

    protected void updateDateViewStyle(boolean isError) {
        // Error styling uses the error colours and divider; the normal branch restores the
        // secondary and primary text colours.
        if (isError) {
            dateTitleTextView.setTextColor(getResources().getColor(R.color.error_color));
            dateTextView.setTextColor(ContextCompat.getColor(this, R.color.primary_red_color));
            dateDivider.setBackground(ContextCompat.getDrawable(this, R.drawable.divider_arrival_details_error));
            dateArrowImageView.setColorFilter(ContextCompat.getColor(this, R.color.error_color), PorterDuff.Mode.SRC_IN);
        } else {
            dateTitleTextView.setTextColor(getResources().getColor(R.color.secondary_text));
            dateTextView.setTextColor(ContextCompat.getColor(this, R.color.primary_text));
            dateDivider.setBackground(ContextCompat.getDrawable(this, R.drawable.divider_arrival_details));
            dateArrowImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
        }
    }

    protected void updateInputLayoutStyle(EditText editText, View divider, boolean isError) {
        // Shared by the number and arrival-from fields. Their text watchers call it with false,
        // and the validators call it with true.
        if (isError) {
            editText.setTextColor(getResources().getColor(R.color.error_color));
            divider.setBackground(ContextCompat.getDrawable(this, R.drawable.divider_arrival_details_error));
        } else {
            editText.setTextColor(ContextCompat.getColor(this, R.color.primary_text));
            divider.setBackground(ContextCompat.getDrawable(this, R.drawable.divider_arrival_details));
        }
    }

    /**
     * Receives the parent id for meeting-point addresses, as computed in onPostCreate.
     */
    protected abstract void loadMeetingPoint(UUID addressId);

    protected abstract void showDateTimePicker();

    protected abstract String getToolbarTitle();

    /**
     * These four flags are combined by isMeetingPointShowed and isMeetingPointRequired according
     * to whether the stop is currently ASAP.
     */
    protected abstract boolean isMeetingPointForAsapShowed();
    protected abstract boolean isMeetingPointForPrebookShowed();
    protected abstract boolean isMeetingPointForAsapRequired();
    protected abstract boolean isMeetingPointForPrebookRequired();

    protected abstract boolean isArrivalFromForPrebookShowed();
    protected abstract boolean isArrivalFromForPrebookRequired();

    protected abstract boolean isNumberInfoForPrebookShowed();
    protected abstract boolean isNumberInfoForPrebookRequired();

    protected abstract String getArrivedText();

    /**
     * Used as the initial delay for new details, as the delay picker's fallback start value, when
     * the picker returns no minutes, and after a meeting-point result with no data.
     */
    protected abstract int getDefaultPickupDelay();

    /**
     * True whenever arrived is not true, including null, so an undecided date follows the prebook
     * rules for validation and meeting points.
     */
    protected boolean isPrebook() {
        return !isAsap();
    }

    protected boolean isAsap() {
        // Only an arrived value of exactly true counts as ASAP; null and false do not.
        return BooleanUtils.isTrue(retainContext.arrivalDetails.arrived);
    }

    protected boolean isMeetingPointShowed() {
        return (isAsap() && isMeetingPointForAsapShowed())
                || (isPrebook() && isMeetingPointForPrebookShowed());
    }

    protected boolean isMeetingPointRequired() {
        return (isAsap() && isMeetingPointForAsapRequired())
                || (isPrebook() && isMeetingPointForPrebookRequired());
    }

    /**
     * Serializable holder for the screen state. Every field may be null: delayMaxMinute and
     * arrivalPickupDelaySettings stay null when no booking settings are found.
     */
    public static class RetainContext implements Serializable {
        public ArrivalDetails arrivalDetails;
        public ArrivalPickupDelaySettings arrivalPickupDelaySettings;
        public SystemSettings systemSettings;
        public Integer delayMaxMinute;
    }

}
