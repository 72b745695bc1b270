/*
 * Robolectric tests that hand Firebase-style message intents straight to the app's messaging
 * service and check which notifications reach the tray and where a tap on them leads. The push
 * helper resolves the service for the message action, checks that it is ClientFcmMessageService,
 * starts it and waits until it stops itself; showing finds a posted notification by its text; tap
 * builds NotificationActivity from a notification's intent and collects the screens it starts, in
 * start order. The test registers a push token and books a taxi first, then toggles the
 * application's main-activity flag to check that messages stay out of the tray while it is set and
 * that an unknown type is skipped.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ClientSession.value;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.assertShows;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.confirmTaxi;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.signInAgreeingToTerms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.actions.login.SetPushNotificationTokenAction;
import com.telsaria.sherlock.mobile.client.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.services.ClientFcmMessageService;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.notification.NotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages that reach the app while its main screen is closed: each shows its text in a
 * notification, and a tap opens what it is about.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    private ClientSession session;
    /**
     * The Robolectric application, cast in the test to set its main-activity flag.
     */
    private Application app;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        signInAgreeingToTerms(session, "Cara Moss", "cara@example.com", "+447700900131");
        app = RuntimeEnvironment.getApplication();
        grantLocation();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** Hands the app's messaging service a message as Firebase delivers it; the data may be null. */
    private void push(String type, String data) {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(app.getPackageName());
        // Resolving through the package manager checks that the manifest routes the message action
        // to this package's service.
        ResolveInfo receiver = app.getPackageManager().resolveService(message, 0);
        assertNotNull("no service takes Firebase messages", receiver);
        assertEquals(ClientFcmMessageService.class.getName(), receiver.serviceInfo.name);
        message.putExtra("from", "123456789");
        message.putExtra("type", type);
        // Data is added only when given, so a message can arrive without it.
        if (data != null) {
            message.putExtra("data", data);
        }
        // Starts with flags 0 and start id 1, as the host would for a first command.
        ClientFcmMessageService service = Robolectric.buildService(ClientFcmMessageService.class, message)
                .create().startCommand(0, 1).get();
        // Waits until the service stops itself, meaning the message has been handled.
        settle(() -> shadowOf(service).isStoppedBySelf());
    }

    private static Notification showing(List<Notification> shown, String text) {
        for (Notification notification : shown) {
            // Matches the notification's text exactly and returns the first match.
            if (text.equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                return notification;
            }
        }
        throw new AssertionError("no notification shows \"" + text + "\"");
    }

    /**
     * Taps the notification: the screen it opens hands over to the screens it names, then closes.
     * The host hands the started screens back last first; this list has them in their order.
     */
    private static List<Intent> tap(Notification notification) {
        // Reads the intent wrapped in the content intent without sending it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tapped.getComponent().getClassName());
        NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class, tapped).setup().get();
        List<Intent> started = new ArrayList<>();
        // Waits for the screen to close after it has handed over.
        settle(opened::isFinishing);
        // The host gives started screens back last first, so each is put at the front; started
        // Main then HistoryItem come out HistoryItem, Main and end as [Main, HistoryItem].
        for (Intent next; (next = shadowOf(opened).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        assertTrue(opened.isFinishing());
        return started;
    }

    @Test
    public void pushesShowTheirTextsAndOpenTheirBookingOrMessage() {
        assertEquals(ResponseStatus.OK, value(session.run(
                new SetPushNotificationTokenAction(CustomerType.RETAIL, "device-token-1"))).status);
        ConfirmJobResponse booked = confirmTaxi(session);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String driverNear = "Your driver Sam is 3 minutes away";
        // The booking text carries the booking number, so a notification is matched to this
        // booking.
        String bookingChanged = "Your booking " + booked.booking.number + " now picks you up at 10:30";

        // While the main screen is open the message is for the screens, not the tray.
        ((SherlockClientApplication) app).isMainActivityCreated = true;
        push("MESSAGE", "{\"message\":\"" + driverNear + "\"}");
        // With the flag set, no notification is posted.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        ((SherlockClientApplication) app).isMainActivityCreated = false;
        push("DRIVER_SINGING", "{\"message\":\"la la la\"}");
        // With the flag cleared, an unknown type must still post nothing.
        assertTrue("a message of an unknown type is skipped", shadowOf(manager).getAllNotifications().isEmpty());

        push("MESSAGE", "{\"message\":\"" + driverNear + "\"}");
        push("BOOKING_UPDATED", "{\"message\":\"" + bookingChanged + "\",\"bookingId\":\"" + booked.booking.id + "\"}");
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Only the MESSAGE and BOOKING_UPDATED pushes sent after the flag was cleared may be in
        // the tray.
        assertEquals(2, shown.size());
        Notification message = showing(shown, driverNear);
        Notification booking = showing(shown, bookingChanged);

        // The booking's opens the booking's screen over the main one.
        List<Intent> opened = tap(booking);
        assertEquals(2, opened.size());
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        Intent toBooking = opened.get(1);
        assertEquals(HistoryItemActivity.class.getName(), toBooking.getComponent().getClassName());
        // The booking screen gets the pushed booking id and the retail customer type.
        assertEquals(booked.booking.id, toBooking.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
        assertEquals(CustomerType.RETAIL, toBooking.getSerializableExtra("CUSTOMER_TYPE"));
        // Building the booking screen from that intent must show the booking number.
        assertShows(Robolectric.buildActivity(HistoryItemActivity.class, toBooking).setup().get(), booked.booking.number);

        // The message's opens the main screen showing its text.
        opened = tap(message);
        assertEquals(1, opened.size());
        Intent toMain = opened.get(0);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The main screen is told the customer is already logged in.
        assertTrue(toMain.getBooleanExtra("ALREADY_LOGIN", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent[] next = new Intent[1];
        // Skips started screens until one carries the message dialog tag; the one-slot array lets
        // the lambda keep the last intent it read.
        settle(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && "MESSAGE_DIALOG_FRAGMENT".equals(next[0].getStringExtra("FRAGMENT_CONTENT_TAG")));
        assertNotNull("the main screen showed no message", next[0]);
        assertEquals("MESSAGE_DIALOG_FRAGMENT", next[0].getStringExtra("FRAGMENT_CONTENT_TAG"));
        // The dialog's host is built as BaseActionActivity from that intent and must show the
        // pushed text.
        assertShows(Robolectric.buildActivity(BaseActionActivity.class, next[0]).setup().get(), driverNear);
    }
}
