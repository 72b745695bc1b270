/*
 * Static helpers for job and booking data: they classify stops and address sources, turn booking
 * statuses into display strings, clear dependent reference values and decide which meeting point,
 * if any, replaces a pickup address. The meeting-point decisions read airport and train flags from
 * system settings fetched through the injected actionExecutor. They then either pick a single
 * eligible meeting point automatically or open a picker screen through the injected activity
 * class. Destination-unknown support needs both a per-service route setting and a locally stored
 * switch for the customer type. The only state is the two static fields, filled by static
 * injection when the class initialises.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.AirportStopSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.orm.entity.settings.TrainStopSettings;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class JobHelper {
    /**
     * Runs GetSystemSettingsAction for the meeting-point checks; nothing in this class assigns it,
     * so the static injection below must set it before those checks run.
     */
    protected static ActionExecutor actionExecutor;
    /**
     * Activity class launched for the meeting-point picker; like actionExecutor, it is set only
     * through static injection.
     */
    protected static Class<? extends BaseActionActivity> baseActionActivityClass;

    static {
        // Runs once when the class is first initialised, so the injected statics are in place
        // before any static method here executes.
        MetaHelper.injectStatic(JobHelper.class);
    }

    /**
     * A null service or a disabled route setting returns false straight away without reading
     * preferences.
     */
    public static boolean isDestinationUnknown(JobService service, CustomerType customerType) {

        if (service == null || !service.routeSettings.destinationUnknownAvailable) {
            return false;
        }

        Context context = MetaHelper.app();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        boolean isDestinationUnknown = false;
        // Only RETAIL and CORPORATE have a stored switch; any other value, null included, keeps
        // the default false, and a missing preference key also reads as false.
        if (customerType == CustomerType.RETAIL) {
            isDestinationUnknown = sharedPreferences.getBoolean("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE", false);
        } else if (customerType == CustomerType.CORPORATE) {
            isDestinationUnknown = sharedPreferences.getBoolean("PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE", false);
        }
        return isDestinationUnknown;
    }

    /**
     * Maps each status to its localized history label; a status without a case falls to the
     * default and returns an empty string. The switch needs a non-null status.
     */
    public static String getBookingStatusDescription(BookingStatus bookingStatus) {
        Context context = MetaHelper.app();
        switch (bookingStatus) {
            case WAITING_FOR_PAYMENT:
                return context.getString(R.string.historyActivity_historyItem_waitingForPaymentStatus);
            case WAITING_FOR_CONFIRMATION:
                return context.getString(R.string.historyActivity_historyItem_waitingForConfirmationStatus);
            case BOOKED:
                return context.getString(R.string.historyActivity_historyItem_bookedStatus);
            case DRIVER_ON_WAY:
                return context.getString(R.string.historyActivity_historyItem_driverOnWayStatus);
            case DRIVER_AT_PICKUP:
                return context.getString(R.string.historyActivity_historyItem_driverAtPickupStatus);
            case PASSENGER_ON_BOARD:
                return context.getString(R.string.historyActivity_historyItem_passengerOnBoardStatus);
            case DONE:
                return context.getString(R.string.historyActivity_historyItem_doneStatus);
            case CANCELLED:
                return context.getString(R.string.historyActivity_historyItem_cancelledStatus);
            default:
                return "";
        }
    }

    /**
     * Classifies a stop by the position indexOf finds with equals: first is pickup, last is
     * drop-off, anything between is intermediate. The first-position test runs first, so a
     * one-stop list yields PICKUP; with three stops, index 1 gives INTERMEDIATE and index 2 gives
     * DROPOFF.
     */
    public static AddressSearchType getAddressSearchType(List<Stop> stops, Stop stop) {
        int index = stops.indexOf(stop);
        if (index == 0) {
            return AddressSearchType.PICKUP;
        } else if (index == stops.size() - 1) {
            return AddressSearchType.DROPOFF;
        } else {
            return AddressSearchType.INTERMEDIATE;
        }
    }

    /**
     * Returns a new list of the selected instructions in their original order; when ArrayUtils
     * reports the input empty, the result is an empty list rather than null.
     */
    public static List<SpecialInstruction> getSelectedSpecialInstructions(List<SpecialInstruction> specialInstructionList) {
        List<SpecialInstruction> result = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(specialInstructionList)) {
            for (SpecialInstruction specialInstruction : specialInstructionList) {
                if (specialInstruction.selected) {
                    result.add(specialInstruction);
                }
            }
        }
        return result;
    }

    /**
     * True for any airport, train or ship-terminal source, including meeting-point sources,
     * because the airport and train checks accept them.
     */
    public static boolean isTransportAddress(Address address) {
        return isAirportAddress(address) || isTrainStationAddress(address) || isShipTerminalAddress(address);
    }

    public static boolean isAirportAddress(Address address) {
        return address.source == AddressSource.AIRPORT || address.source == AddressSource.AIRPORT_TERMINAL
                || address.source == AddressSource.AIRPORT_MEETING_POINT;
    }

    public static boolean isTrainStationAddress(Address address) {
        return address.source == AddressSource.TRAIN || address.source == AddressSource.TRAIN_MEETING_POINT;
    }

    public static boolean isShipTerminalAddress(Address address) {
        return address.source == AddressSource.SHIP_TERMINAL || address.source == AddressSource.BERTH;
    }

    /**
     * Only airport and train meeting points count here; ship terminal and berth sources are never
     * meeting points.
     */
    public static boolean isTransportMeetingPointAddress(Address address) {
        return address.source == AddressSource.AIRPORT_MEETING_POINT || address.source == AddressSource.TRAIN_MEETING_POINT;
    }

    /**
     * Clears the value of every reference whose dependOn matches the given reference's
     * serverEntityId, then recurses from each cleared one, so a whole chain is reset: if B depends
     * on A and C depends on B, calling with A nulls B and then C. The passed reference's own value
     * is left as it is.
     */
    public static void removeSubReferenceValue(Reference reference, List<Reference> references) {
        for (Reference tempReference : references) {
            if (tempReference.dependOn != null && tempReference.dependOn.equals(reference.serverEntityId)) {
                tempReference.value = null;
                removeSubReferenceValue(tempReference, references);
            }
        }
    }

    /**
     * Reads the show and required flags for the parent address from system settings, choosing ASAP
     * or prebook values by isAsap, and hands them to the overload below.
     */
    public static <T extends Address> Address getMeetingPointAddress(Address parentAddress,
                                                                     boolean isAsap, Collection<T> meetingPointAddresses, final CustomerType customerType) {
        return getMeetingPointAddress(parentAddress, meetingPointAddresses,
                BooleanUtils.isTrue(isMeetingPointShowed(parentAddress, isAsap)),
                BooleanUtils.isTrue(isMeetingPointRequired(parentAddress, isAsap)), customerType);
    }

    /**
     * Returns the parent unchanged when it is already a meeting point, when there are no
     * candidates, or when meeting points are not shown. Otherwise it returns null, unless meeting
     * points are required and exactly one candidate is visible to this customer type; in that case
     * it returns that candidate.
     */
    public static <T extends Address> Address getMeetingPointAddress(Address parentAddress,
                                                                     Collection<T> meetingPointAddresses,
                                                                     boolean meetingPointShowed,
                                                                     boolean meetingPointRequired,
                                                                     final CustomerType customerType) {
        if (!isTransportMeetingPointAddress(parentAddress) && !ArrayUtils.isEmpty(meetingPointAddresses)
                && meetingPointShowed) {
            // A single matching required meeting point is picked automatically, otherwise none is chosen yet
            if (meetingPointRequired) {
                // Candidates that are not CustomerAddressDto are visible to every customer type; a
                // CustomerAddressDto is kept only when its customerType equals the requested one.
                ImmutableList<T> visibleMeetingPoints = FluentIterable.from(meetingPointAddresses)
                        .filter(new Predicate<T>() {
                            @Override
                            public boolean apply(T address) {
                                return !(address instanceof CustomerAddressDto) || ((CustomerAddressDto) address).customerType == customerType;
                            }
                        })
                        .toList();
                if (ArrayUtils.isNotEmpty(visibleMeetingPoints) && visibleMeetingPoints.size() == 1) {
                    Address meetingPoint = visibleMeetingPoints.iterator().next();
                    // Edits the caption of the candidate object itself, so a candidate "Gate 3"
                    // under parent "Terminal 1" comes back as "Gate 3, Terminal 1", and the change
                    // is seen by anyone else holding that object.
                    meetingPoint.caption = meetingPoint.caption + ", " + parentAddress.getCaption();
                    return meetingPoint;
                }
            }
            return null;
        }
        return parentAddress;
    }

    /**
     * Opens the meeting-point picker from an activity; the outcome arrives in that activity's
     * onActivityResult under C.requests.MEETING_POINTS.
     */
    public static void showMeetingPointsSelectDialog(Activity activity, CustomerType actionInitiatorCustomerType,
                                                     Address selectedAddress, boolean meetingPointRequired,
                                                     ArrayList<? extends Address> meetingPoints) {
        Logger logger = MetaHelper.loggerProvider().get();
        logger.i("showMeetingPointsSelectDialog");
        Intent intent = new Intent(activity, baseActionActivityClass);
        prepareMeetingPointsIntent(intent, actionInitiatorCustomerType, selectedAddress, meetingPointRequired, meetingPoints);
        activity.startActivityForResult(intent, C.requests.MEETING_POINTS);
    }

    /**
     * The intent is built from the fragment's context and started from the fragment, so the result
     * goes to the fragment's onActivityResult with the same request code.
     */
    public static void showMeetingPointsSelectDialog(Fragment fragment, CustomerType actionInitiatorCustomerType,
                                                     Address selectedAddress, boolean meetingPointRequired,
                                                     ArrayList<? extends Address> meetingPoints) {
        Logger logger = MetaHelper.loggerProvider().get();
        logger.i("showMeetingPointsSelectDialog");
        Intent intent = new Intent(fragment.getContext(), baseActionActivityClass);
        prepareMeetingPointsIntent(intent, actionInitiatorCustomerType, selectedAddress, meetingPointRequired, meetingPoints);
        fragment.startActivityForResult(intent, C.requests.MEETING_POINTS);
    }

    /**
     * Both picker launchers use this, so they send the same extras. The list goes through the
     * Serializable overload of putExtra, so each element must be serializable.
     */
    private static void prepareMeetingPointsIntent(Intent intent, CustomerType actionInitiatorCustomerType,
                                                   Address selectedAddress, boolean meetingPointRequired, ArrayList<? extends Address> meetingPoints) {
        intent.putExtra("FRAGMENT_CONTENT_TAG", "MEETING_POINTS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", actionInitiatorCustomerType);
        intent.putExtra("ADDRESS", selectedAddress);
        intent.putExtra("MEETING_POINT_REQUIRED", meetingPointRequired);
        intent.putExtra("MEETING_POINTS", meetingPoints);
    }

    /**
     * Always evaluates the required flag with ASAP settings (isAsap true), whatever the job's
     * timing.
     */
    public static void showMeetingPointsSelectDialog(Activity activity, CustomerType actionInitiatorCustomerType,
                                                     Address selectedAddress, ArrayList<? extends Address> meetingPoints) {
        showMeetingPointsSelectDialog(activity, actionInitiatorCustomerType, selectedAddress,
                BooleanUtils.isTrue(isMeetingPointRequired(selectedAddress, true)), meetingPoints);
    }

    /**
     * Gives the job id only for amend operations; any other operation type yields null.
     */
    public static UUID getAmendJobId(JobContext job) {
        return job.operationType == BookingOperationType.AMEND ? job.id : null;
    }

    /**
     * Fetches system settings through actionExecutor on every call, then picks the airport or
     * train require flag for ASAP or prebook; any other source, ship terminals included, returns
     * false.
     */
    public static boolean isMeetingPointRequired(Address originalAddress, boolean isAsap) {
        SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());
        if (isAirportAddress(originalAddress)) {
            AirportStopSettings airportStopSettings = systemSettings.airportStopSettings;
            return isAsap ? airportStopSettings.meetingPointRequireForASAP : airportStopSettings.meetingPointRequireForPrebook;
        } else if (isTrainStationAddress(originalAddress)) {
            TrainStopSettings trainStopSettings = systemSettings.trainStopSettings;
            return isAsap ? trainStopSettings.meetingPointRequireForASAP : trainStopSettings.meetingPointRequireForPrebook;
        } else {
            return false;
        }
    }

    /**
     * Same lookup as isMeetingPointRequired but reads the show flags; a source that is neither
     * airport nor train returns false.
     */
    private static boolean isMeetingPointShowed(Address originalAddress, boolean isAsap) {
        SystemSettings systemSettings = actionExecutor.execute(new GetSystemSettingsAction());
        if (isAirportAddress(originalAddress)) {
            AirportStopSettings airportStopSettings = systemSettings.airportStopSettings;
            return isAsap ? airportStopSettings.meetingPointShowForASAP : airportStopSettings.meetingPointShowForPrebook;
        } else if (isTrainStationAddress(originalAddress)) {
            TrainStopSettings trainStopSettings = systemSettings.trainStopSettings;
            return isAsap ? trainStopSettings.meetingPointShowForASAP : trainStopSettings.meetingPointShowForPrebook;
        } else {
            return false;
        }
    }

    /**
     * Only DONE and CANCELLED count as finished; every other status, such as DRIVER_ON_WAY, is
     * still active.
     */
    public static boolean isJobFinished(BookingDetails bookingDetails) {
        return bookingDetails.status == BookingStatus.DONE ||
                bookingDetails.status == BookingStatus.CANCELLED;
    }
}
