/*
 * Turns a tapped notification into a stack of screens and then closes itself. The type string
 * becomes a message type, and a main-screen intent is always built first. Once a login exists, a
 * second screen is pushed on top of it for booking and discount notifications. Every path ends in
 * finish(), so this activity never stays in the back stack. Because startActivities puts the main
 * intent underneath, pressing back from the opened screen lands on the main screen.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.notification;

import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.sherlock.mobile.client.actions.history.GetBookingDetailsCustomerTypeAction;
import com.telsaria.sherlock.mobile.client.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.gcm.enums.ClientGcmMessageType;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.discount.ProfileDiscountListActivity;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

import java.util.UUID;

/**
 * Opens what a tapped notification is about and closes at once: the changed booking, the
 * customer's vouchers, or the main screen showing the message. The notification names its type
 * under NOTIFICATION_TYPE; a booking comes with BOOKING_HISTORY_ITEM_ID and a message with
 * NOTIFICATION_MESSAGE.
 */
public class NotificationActivity extends ChinaFragmentActivity {

    @Log
    protected Logger logger;

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * The screen classes come from injection, so each intent targets whatever subclass the scope
     * provides.
     */
    @Inject
    protected Class<? extends MainActivity> mainActivityClass;
    @Inject
    protected Class<? extends HistoryItemActivity> historyItemActivityClass;
    @Inject
    protected Class<? extends ProfileDiscountListActivity> profileDiscountListActivityClass;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        // A type string that matches no known type becomes MESSAGE in getMessageType, so it is
        // handled by the final branch.
        ClientGcmMessageType type = getMessageType(getIntent().getStringExtra("NOTIFICATION_TYPE"));
        logger.i("Open notification (type = %s)", type);

        Intent mainIntent = new Intent(this, mainActivityClass);
        // With CLEAR_TOP and SINGLE_TOP, a running main screen is reused and whatever sat above it
        // is dropped, instead of a second copy being stacked.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!ProfileUtils.checkAlreadyLogin()) {
            // Without a login nothing can be shown yet; the main screen sends to the welcome one.
            startActivity(mainIntent);
            finish();
            return;
        }
        // The main screen gets the login flag and the last active customer type with every
        // notification that reaches this point.
        mainIntent.putExtra("ALREADY_LOGIN", true);
        mainIntent.putExtra("CUSTOMER_TYPE", ProfileUtils.getLastActiveCustomerType());

        // A booking update that carries no booking id falls through to the message branch and only
        // opens the main screen.
        if (type == ClientGcmMessageType.BOOKING_UPDATED && getIntent().hasExtra("BOOKING_HISTORY_ITEM_ID")) {
            UUID bookingId = (UUID) getIntent().getSerializableExtra("BOOKING_HISTORY_ITEM_ID");
            // The booking's own customer type is looked up synchronously; when the lookup gives
            // null, the last active customer type is used instead.
            CustomerType customerType = actionExecutor.execute(new GetBookingDetailsCustomerTypeAction(bookingId));
            Intent historyItemIntent = new Intent(this, historyItemActivityClass);
            historyItemIntent.putExtra("BOOKING_HISTORY_ITEM_ID", bookingId);
            historyItemIntent.putExtra("CUSTOMER_TYPE", customerType != null ? customerType : ProfileUtils.getLastActiveCustomerType());
            // Both intents start as one stack with the main screen beneath, so back from the
            // booking returns to the main screen.
            startActivities(new Intent[]{mainIntent, historyItemIntent});
        } else if (type == ClientGcmMessageType.DISCOUNTS_UPDATED) {
            Intent discountsIntent = new Intent(this, profileDiscountListActivityClass);
            discountsIntent.putExtra("DISCOUNT_TYPE", DiscountType.VOUCHER);
            discountsIntent.putExtra("CUSTOMER_TYPE", ProfileUtils.getLastActiveCustomerType());
            startActivities(new Intent[]{mainIntent, discountsIntent});
        } else {
            if (getIntent().hasExtra("NOTIFICATION_MESSAGE")) {
                // The notification text reaches the main screen under BONUS_PROGRAM_TEXT; without
                // it the main screen opens plain.
                mainIntent.putExtra("BONUS_PROGRAM_TEXT", getIntent().getStringExtra("NOTIFICATION_MESSAGE"));
            }
            startActivity(mainIntent);
        }
        finish();
    }

    /**
     * A linear scan over the enum values, comparing each type's id with the given one; an id that
     * matches none yields MESSAGE.
     */
    private static ClientGcmMessageType getMessageType(String id) {
        for (ClientGcmMessageType type : ClientGcmMessageType.values()) {
            if (type.getId().equals(id)) {
                return type;
            }
        }
        return ClientGcmMessageType.MESSAGE;
    }
}
