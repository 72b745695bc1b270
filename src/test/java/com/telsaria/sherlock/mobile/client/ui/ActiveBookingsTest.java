/*
 * Drives the main screen, the active-bookings list, the history list and a booking's screen under
 * Robolectric, against a session whose server starts before each test and stops after it. Each
 * test books rides directly through the session with bookTaxiTo. It then builds every screen from
 * the intent the previous screen started, checked by nextStarted, and hands results back to
 * openers through answer. The shown helper walks the view tree for a visible text view, so the
 * waits and assertions poll the rendered screen rather than the data behind it.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.mainScreenIntent;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.signInAgreeingToTerms;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.tap;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SurveyActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseActionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer with rides booked follows them from the main screen, and hides a finished one from
 * its screen opened from the history list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveBookingsTest {

    /**
     * Created anew before each test and stopped after it; every server call and action in a test
     * goes through it.
     */
    private ClientSession session;
    /**
     * Pickup shared by every booking in a test; bookTaxiTo reads it, so the setup must set it
     * first.
     */
    private Address pickup;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        signInAgreeingToTerms(session, "Eve Hart", "eve@example.com", "+447700900141");
        grantLocation();
        pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** A Standard taxi from Baker Street to the address at the position, as the booking screens make it. */
    private ConfirmJobResponse bookTaxiTo(double latitude, double longitude) {
        // Builds a Standard job between the shared pickup and this dropoff and confirms it through
        // the session, so the booking exists on the server before any screen opens.
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, latitude, longitude, CustomerType.RETAIL);
        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Standard"));
        return session.confirm(job, CustomerType.RETAIL);
    }

    private static Intent nextStarted(Activity activity, Class<? extends Activity> expected) {
        Intent next = ScreenSteps.nextStarted(activity);
        // Compares class names, so a screen started for any other activity fails here with both
        // names in the message.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until the screen closes and hands what it answers to the screen that opened it. */
    private static void answer(Activity closing, Activity opener, Intent openedBy) {
        // The assertion after the wait fails, naming the screen's class, if the screen never
        // finishes.
        settle(closing::isFinishing);
        assertTrue(closing.getClass().getSimpleName() + " did not close", closing.isFinishing());
        // Passes the closing screen's result code and data to the opener as the answer to the same
        // intent that opened it.
        shadowOf(opener).receiveResult(openedBy, shadowOf(closing).getResultCode(), shadowOf(closing).getResultIntent());
    }

    /** The shown text view of that text. */
    private static TextView shown(View root, String text) {
        // Depth-first in child index order: the first visible text view whose text equals the
        // given text exactly wins. It returns null when nothing matches, including when the only
        // match is hidden.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mainScreenCountsTheActiveBookingsAndOpensThePickedOne() {
        ConfirmJobResponse first = bookTaxiTo(51.5105, -0.1205);
        ConfirmJobResponse second = bookTaxiTo(51.5150, -0.1450);

        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, mainScreenIntent()).setup();
        MainActivity main = mainController.get();

        View badge = main.findViewById(R.id.mainActivity_activeBookingsCountLayout);
        TextView count = main.findViewById(R.id.mainActivity_activeBookingsCountTextView);
        // The badge is waited for before the count is read; two bookings were made above, so the
        // count must read 2.
        settle(badge::isShown);
        assertTrue("the active bookings badge is hidden", badge.isShown());
        assertEquals("2", count.getText().toString());

        assertTrue(main.findViewById(R.id.mainActivity_followYourDriverButton).performClick());
        // The follow button opens the generic action screen, whose content is chosen by the
        // fragment tag extra checked next.
        Intent toList = nextStarted(main, BaseActionActivity.class);
        assertEquals("ACTIVE_BOOKINGS_FRAGMENT", toList.getStringExtra("FRAGMENT_CONTENT_TAG"));
        BaseActionActivity list = Robolectric.buildActivity(BaseActionActivity.class, toList).setup().get();
        String firstNumber = "Booking " + first.booking.number;
        String secondNumber = "Booking " + second.booking.number;
        View root = list.getWindow().getDecorView();
        // Waits until both rows show; each row is matched by its full text, "Booking " followed by
        // the number.
        settle(() -> shown(root, firstNumber) != null && shown(root, secondNumber) != null);
        // On failure the message lists every text on the list screen.
        assertNotNull(texts(list).toString(), shown(root, firstNumber));
        TextView picked = shown(root, secondNumber);
        assertNotNull(texts(list).toString(), picked);

        tap(picked);
        // The list closes after the tap and its result goes to main, which then starts the booking
        // screen with the picked booking's id.
        answer(list, main, toList);
        Intent toBooking = nextStarted(main, HistoryItemActivity.class);
        assertEquals(second.booking.id, toBooking.getSerializableExtra("BOOKING_HISTORY_ITEM_ID"));
        // The booking's screen covers the main screen, which stops and with it its polling.
        mainController.pause().stop();
        HistoryItemActivity booking = Robolectric.buildActivity(HistoryItemActivity.class, toBooking).setup().get();
        // The wait and the assertion use the same check: some text on the booking screen contains
        // its number.
        settle(() -> texts(booking).stream().anyMatch(text -> text.contains(second.booking.number)));
        assertTrue(texts(booking).toString(), texts(booking).stream().anyMatch(text -> text.contains(second.booking.number)));
    }

    @Test
    public void bookingHiddenFromItsScreenLeavesTheOpenHistoryList() {
        bookTaxiTo(51.5105, -0.1205);
        bookTaxiTo(51.5150, -0.1450);
        // Moves the server clock by 15 * 60_000 = 900,000 before the history opens; the booking
        // screen later asks for a rating, as it does for an unrated ride.
        session.server.passTime(15 * 60_000);
        List<String> dropoffs = new ArrayList<>();
        // Rows are found by dropoff caption, resolved again from the same positions used when
        // booking.
        dropoffs.add(session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL).caption);
        dropoffs.add(session.addressAt(AddressSearchType.DROPOFF, 51.5150, -0.1450, CustomerType.RETAIL).caption);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryListActivity.class);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class, intent).setup().get();
        View root = history.getWindow().getDecorView();
        settle(() -> shown(root, dropoffs.get(0)) != null && shown(root, dropoffs.get(1)) != null);
        // The second dropoff's booking is the one hidden; the first stays as the control checked
        // at the end.
        TextView hidden = shown(root, dropoffs.get(1));
        assertNotNull(texts(history).toString(), hidden);

        tap(hidden);
        Intent toBooking = nextStarted(history, HistoryItemActivity.class);
        HistoryItemActivity booking = Robolectric.buildActivity(HistoryItemActivity.class, toBooking).setup().get();
        // Waits for the booking's header text before acting on its prompts.
        settle(() -> texts(booking).stream().anyMatch(text -> text.startsWith("Booking ")));

        // An unrated ride asks for a rating as its screen opens; the customer leaves that prompt.
        shadowOf(booking).receiveResult(nextStarted(booking, SurveyActivity.class), Activity.RESULT_CANCELED, null);
        // The booking's other actions are on its menu.
        tap(booking.findViewById(R.id.historyItemActivity_actionMenuButton));
        Intent toMenu = nextStarted(booking, BaseActionActivity.class);
        BaseActionActivity menu = Robolectric.buildActivity(BaseActionActivity.class, toMenu).setup().get();
        View menuRoot = menu.getWindow().getDecorView();
        // The menu is a separate action screen, so wait until its Hide entry shows.
        settle(() -> shown(menuRoot, "Hide") != null);
        assertNotNull(texts(menu).toString(), shown(menuRoot, "Hide"));
        tap(shown(menuRoot, "Hide"));
        // Hiding asks for confirmation first; the positive button is tapped once the message
        // shows.
        settle(() -> shown(menuRoot, "The booking will no longer be shown in your history.") != null);
        tap(menu.findViewById(R.id.baseConfirmModalFragment_positiveButton));
        // Innermost first: the menu answers the booking screen, then the booking screen closes and
        // answers the history list.
        answer(menu, booking, toMenu);
        answer(booking, history, toBooking);

        // The open list must drop the hidden row without being rebuilt, while the first booking
        // stays listed.
        settle(() -> shown(root, dropoffs.get(1)) == null);
        assertFalse("the hidden booking is still listed", texts(history).contains(dropoffs.get(1)));
        assertNotNull(texts(history).toString(), shown(root, dropoffs.get(0)));
    }
}
