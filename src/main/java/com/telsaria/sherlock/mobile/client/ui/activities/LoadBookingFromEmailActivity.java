package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.List;
import java.util.UUID;

/**
 * Opens a booking from a link in a booking email, such as
 * {@code taxielectric://booking/cancel/<booking id>}. The main screen loads the booking and opens
 * it, running the action the link names: repeat, amend, cancel or return. A link it cannot read
 * just opens the app.
 */
public class LoadBookingFromEmailActivity extends ChinaFragmentActivity {

    @Log
    protected Logger logger;

    @Inject
    protected Class<? extends MainActivity> mainActivityClass;

    @Inject
    protected Class<? extends WelcomeActivity> welcomeActivityClass;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        Uri uri = getIntent().getData();
        // Both values come from the same link. A null link gives a null id and the plain open
        // action.
        UUID bookingId = getBookingId(uri);
        String action = getActionExtra(uri);
        logger.i("Load booking from email (uri = %s)", uri);

        Intent intent;
        // Without a logged-in profile the welcome screen opens and the link's booking is dropped.
        if (!ProfileUtils.checkAlreadyLogin()) {
            intent = new Intent(this, welcomeActivityClass);
            intent.putExtra("START_VIEWS_ANIMATION", true);
        } else {
            intent = new Intent(this, mainActivityClass);
            // CLEAR_TOP with SINGLE_TOP reuses a main screen already on the back stack and closes
            // the screens above it, instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("CUSTOMER_TYPE", ProfileUtils.getLastActiveCustomerType());
            // Neither extra is sent unless the id could be read, so a bad link only opens the main
            // screen.
            if (bookingId != null) {
                intent.putExtra("LOAD_BOOKING_FROM_EMAIL", action);
                intent.putExtra("BOOKING_HISTORY_ITEM_ID", bookingId);
            }
        }
        startActivity(intent);
        // Finishing right away keeps this screen off the back stack.
        finish();
    }

    /**
     * The booking id is the last part of the link's path.
     */
    private UUID getBookingId(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        try {
            return UUID.fromString(segments.get(segments.size() - 1));
        } catch (IllegalArgumentException e) {
            logger.w("No booking id in %s", uri);
            return null;
        }
    }

    /**
     * The name of the history screen's extra that runs the link's action; a link without a known
     * action only opens the booking.
     */
    private static String getActionExtra(Uri uri) {
        List<String> segments = uri != null ? uri.getPathSegments() : null;
        // The action is the segment before the id: "cancel" for [cancel, <id>]. With fewer than
        // two segments it is "", which falls to the default.
        String action = segments != null && segments.size() > 1 ? segments.get(segments.size() - 2) : "";
        switch (action) {
            case "repeat":
                return "REPEAT_BOOKING_ACTION";
            case "amend":
                return "AMEND_BOOKING_ACTION";
            case "cancel":
                return "CANCEL_BOOKING_ACTION";
            case "return":
                return "RETURN_BOOKING_ACTION";
            default:
                return "OPEN_BOOKING_ACTION";
        }
    }
}
