/*
 * Receives push messages and lets the base service handle each one first. Only while the
 * application reports its main screen as not created does it also post a system notification.
 * showNotification builds that notification and its tap intent from the message type and the
 * optional payload, and getMessageRes supplies the default text for each type. The application and
 * the notification manager come from injection.
 */
package com.telsaria.sherlock.mobile.client.services;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telsaria.china.gcm.FcmMessageService;
import com.telsaria.china.gcm.GcmMessageType;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.gcm.PushMessageData;
import com.telsaria.sherlock.mobile.client.gcm.enums.ClientGcmMessageType;
import com.telsaria.sherlock.mobile.client.ui.activities.notification.NotificationActivity;

import org.brooth.jeta.inject.Inject;

/**
 * The app's push messages. Each is published on the event bus for the screens that are open; while
 * the main screen is not created nobody shows it, so a notification tells the passenger and opens
 * what it is about when tapped.
 */
public class ClientFcmMessageService extends FcmMessageService {

    private static final String CHANNEL_ID = "bookings";

    @Inject
    protected Application application;
    @Inject
    protected NotificationManager notificationManager;

    @Override
    protected void onMessage(GcmMessageType type, Object data) {
        super.onMessage(type, data);
        // The casts assume every type is a ClientGcmMessageType and every payload is a
        // PushMessageData or null; any other kind throws ClassCastException.
        if (!((SherlockClientApplication) application).isMainActivityCreated) {
            showNotification((ClientGcmMessageType) type, (PushMessageData) data);
        }
    }

    private void showNotification(ClientGcmMessageType type, PushMessageData data) {
        // Channels exist only from Android 8 on. Creating a channel that already exists leaves it
        // in place, so doing this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    application.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(application, NotificationActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("NOTIFICATION_TYPE", type.getId());
        // When the payload carries a message, it replaces the type's default text and is also
        // passed to the opened screen.
        String text = application.getString(getMessageRes(type));
        if (data != null && data.message != null) {
            text = data.message;
            intent.putExtra("NOTIFICATION_MESSAGE", text);
        }
        if (data != null && data.bookingId != null) {
            intent.putExtra("BOOKING_HISTORY_ITEM_ID", data.bookingId);
        }
        // The request code and the notification id are both the type's ordinal. A newer message of
        // the same type therefore replaces the earlier notification and, through
        // FLAG_UPDATE_CURRENT, its extras, while different types stay separate. FLAG_IMMUTABLE is
        // required for pending intents on Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(application, type.ordinal(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_application_rating_app_icon)
                .setContentTitle(application.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        logger.i("notify '%s'", type.getId());
        notificationManager.notify(type.ordinal(), builder.build());
    }

    private static int getMessageRes(ClientGcmMessageType type) {
        switch (type) {
            case BOOKING_UPDATED:
                return R.string.push_booking_updated;
            case DISCOUNTS_UPDATED:
                return R.string.push_discounts_updated;
            // Any other type gets the generic text.
            default:
                return R.string.push_message;
        }
    }
}
