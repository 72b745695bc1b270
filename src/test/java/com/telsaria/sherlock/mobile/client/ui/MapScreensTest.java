/*
 * Robolectric UI tests in which a signed-in retail customer at a fixed device position drags the
 * map screens with synthetic touches, then waits for the address bar to match the caption the
 * session's server gives for the map's camera target. Setup builds a ClientSession, signs in,
 * grants location and sets the position; teardown stops the session. The local step helper runs
 * the main looper one task at a time and advances the shadow clock only while nothing is due,
 * while settle and idle from the shared helpers cover the other waits. The tests check that closed
 * screens stop their cars, that a second drag overtakes the first, that a map-chosen drop-off
 * reaches booking details, and that repeated new addresses start at the device position.
 */
package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.carousel;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.grantLocation;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.idle;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.nextStarted;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.openMainForPickup;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.row;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.signInAgreeingToTerms;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.standAt;
import static com.telsaria.sherlock.mobile.client.ui.ScreenSteps.toDropoffSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressDetailsActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.MyAddressesActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceSelectionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A retail customer moves the pin on the map screens: the main screen's pickup, a drop-off chosen
 * on the map and a new address in My addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * Device position handed to standAt in setup; the new-address test also expects the bar to
     * show the caption at this point.
     */
    private static final double LATITUDE = 51.5200;
    private static final double LONGITUDE = -0.1565;

    /**
     * A new session per test, stopped in stopServer so no server outlives its test.
     */
    private ClientSession session;

    @Before
    public void startServerAndLogIn() throws Exception {
        session = new ClientSession();
        signInAgreeingToTerms(session, "Eve Park", "eve@example.com", "+447700900141");
        // Location is granted and the position set before any test builds a screen, since every
        // test's screens are built after setup.
        grantLocation();
        standAt(LATITUDE, LONGITUDE);
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /**
     * Runs the main looper one message at a time, its clock moving on only while nothing is due,
     * until the condition holds; answers that arrive meanwhile wait their turn.
     */
    private static void step(BooleanSupplier until) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Bounded at 5000 turns: a due task runs at once; an idle looper sleeps 5 ms of real time
        // and then moves the clock 16 ms. In the worst case of all-idle turns that is 5000 × 16 =
        // 80 000 ms of looper time and about 25 s of real sleep.
        for (int i = 0; i < 5000 && !until.getAsBoolean(); i++) {
            if (looper.isIdle()) {
                pause(5);
                // The real sleep comes first, so work on other threads can post its answer before
                // frame-timed tasks fall due.
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            } else {
                looper.runOneTask();
            }
        }
        // Checked once more after the loop so that running out of turns fails with a message
        // instead of passing silently.
        assertTrue("the screen did not get there", until.getAsBoolean());
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than letting it carry on with less
            // waiting than it asked for.
            throw new AssertionError(e);
        }
    }

    /** Drags the map as a finger does: down amid it, up by the distance in steps, and lifted. */
    private static void drag(View map, float up) {
        // The touch starts at the view's centre.
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        // Every event shares the down time; the moves come 20 ms apart. With up = 40 the finger
        // reaches y−8, y−16, y−24, y−32 and y−40 at +20 to +100 ms, and lifts at y−40 at +120 ms.
        map.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, MotionEvent.ACTION_MOVE, x, y - up * i / 5, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, x, y - up, 0));
    }

    private String addressAt(LatLng target) {
        // Asks the session itself for the retail pickup caption at the point; tests compare the
        // screen's text against this answer.
        return session.addressAt(AddressSearchType.PICKUP, target.latitude, target.longitude, CustomerType.RETAIL).caption;
    }

    @Test
    public void closedMainScreenStopsMovingItsCars() {
        ActivityController<MainActivity> mainController = openMainForPickup();
        SearchAddressOnMapFragment mapFragment = (SearchAddressOnMapFragment) mainController.get().getSupportFragmentManager()
                .findFragmentById(R.id.search_address_on_map_fragment);
        // Waits until at least one car is on the map, so closing the screen has a running car
        // animation to stop.
        step(() -> {
            try {
                return !mapFragment.getVisibleDriversOnMap().isEmpty();
            } catch (NullPointerException carNotPlacedYet) {
                // A new car has its position from its first frame on.
                return false;
            }
        });

        // Drives the lifecycle in its real order, so the fragment's pause, stop and destroy
        // callbacks all run.
        mainController.pause().stop().destroy();
        // The looper plays each running animation's frames through to its end, its clock moving
        // on; the host ends the cars' endless tick after two minutes.
        long closedAt = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        // Clock time used up while draining the looper; under 60 000 ms means the cars stopped
        // well before the host's two-minute limit would end them.
        long movedOn = SystemClock.uptimeMillis() - closedAt;
        assertTrue("the closed screen's cars moved on for " + movedOn + " ms", movedOn < 60_000);
    }

    @Test
    public void secondDragBeforeTheFirstPlaceIsHandledShowsTheSecondPlace() {
        MainActivity main = openMainForPickup().get();
        TextView pickup = main.findViewById(R.id.mapAddressBarView_addressTextView);
        SearchAddressOnMapFragment mapFragment = (SearchAddressOnMapFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.search_address_on_map_fragment);
        ServiceSelectionFragment carousel = carousel(main);

        // The first wait lets the initial pickup lookup finish; the captions tested end with
        // "London".
        step(() -> pickup.getText().toString().endsWith("London"));
        String first = pickup.getText().toString();
        drag(mapFragment.getView(), 40);
        // After the first drag the bar must show a different London caption before the second drag
        // starts.
        step(() -> pickup.getText().toString().endsWith("London") && !first.equals(pickup.getText().toString()));
        String second = pickup.getText().toString();
        // The services there are answered but not yet handled when the finger moves again.
        pause(500);
        drag(mapFragment.getView(), 40);

        // The camera target after the second drag gives the expected caption, looked up directly
        // so that it does not depend on the screen.
        LatLng target = mapFragment.getMap().getCameraPosition().target;
        String third = addressAt(target);
        // Guards the test's meaning: if both drags gave the same caption, showing a stale second
        // place could not be told apart.
        assertNotEquals(second, third);
        // Waits for both the address and the carousel's delays, since both depend on the last
        // drag's answers.
        settle(() -> third.equals(pickup.getText().toString()) && carousel.allDelaysLoaded());
        assertEquals(third, pickup.getText().toString());
        assertTrue("the services' delays were not shown", carousel.allDelaysLoaded());
    }

    @Test
    public void dropoffChosenOnTheMapStartsInTheCityAndGoesToBookingDetails() {
        // Opens address selection for a drop-off search and keeps its controller, because the
        // result later comes back to this same activity.
        ActivityController<SelectAddressActivity> selectController = Robolectric.buildActivity(SelectAddressActivity.class, toDropoffSearch()).setup();
        SelectAddressActivity select = selectController.get();
        assertTrue(row(select, select.getString(R.string.addressesFragment_showOnMap)).performClick());
        // Tapping the show-on-map row must start the map search screen.
        Intent toMap = nextStarted(select);
        assertEquals(SearchAddressOnMapActivity.class.getName(), toMap.getComponent().getClassName());

        SearchAddressOnMapActivity onMap = Robolectric.buildActivity(SearchAddressOnMapActivity.class, toMap).setup().get();
        TextView bar = onMap.findViewById(R.id.mapAddressBarView_addressTextView);
        SearchAddressOnMapFragment mapFragment = (SearchAddressOnMapFragment) onMap.getSupportFragmentManager()
                .findFragmentById(R.id.search_address_on_map_fragment);
        // Waits until the map screen shows its first London address.
        step(() -> bar.getText().toString().endsWith("London"));
        String first = bar.getText().toString();
        // The customer reads the address before moving the map: the screen's start lookups have all answered.
        idle();
        drag(mapFragment.getView(), 40);
        step(() -> bar.getText().toString().endsWith("London") && !first.equals(bar.getText().toString()));
        // The expected drop-off is the caption at the camera target after the drag.
        String dropoff = addressAt(mapFragment.getMap().getCameraPosition().target);
        settle(() -> dropoff.equals(bar.getText().toString()));
        assertEquals(dropoff, bar.getText().toString());

        // Confirming hands the stop back to the selection screen under NEW_STOP.
        assertTrue(onMap.findViewById(R.id.confirmAddressLayout).performClick());
        Intent back = nextStarted(onMap);
        assertEquals(SelectAddressActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(dropoff, ((Stop) back.getSerializableExtra("NEW_STOP")).address.caption);
        // Delivers the result as a new intent to the still-open selection screen, which must then
        // start booking details.
        selectController.newIntent(back);
        Intent toDetails = nextStarted(select);
        assertEquals(BookingDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        JobContext job = (JobContext) toDetails.getSerializableExtra("JOB_CONTEXT");
        // The drop-off is expected as the last of the job's stops.
        assertEquals(dropoff, job.stops.get(job.stops.size() - 1).address.caption);
    }

    @Test
    public void newAddressShowsTheDevicePositionEachTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressesActivity.class);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        MyAddressesActivity addresses = Robolectric.buildActivity(MyAddressesActivity.class, intent).setup().get();
        ViewGroup right = addresses.findViewById(R.id.toolbarView_rightButtonsLayout);
        // Computed before the server is slowed, so the expectation itself is not delayed.
        String expected = addressAt(new LatLng(LATITUDE, LONGITUDE));
        // Over a slow network the lookups are still under way as the map settles on the device.
        session.server.answerAfter(500);

        // Six rounds, each opening the details screen from the toolbar's first right button,
        // waiting for the bar and then closing the screen fully, so every round starts from the
        // same addresses list.
        for (int i = 1; i <= 6; i++) {
            assertTrue(right.getChildAt(0).performClick());
            Intent next = shadowOf(addresses).getNextStartedActivity();
            assertNotNull("no address screen was opened", next);
            assertEquals(MyAddressDetailsActivity.class.getName(), next.getComponent().getClassName());
            ActivityController<MyAddressDetailsActivity> details = Robolectric.buildActivity(MyAddressDetailsActivity.class, next).setup();
            TextView bar = details.get().findViewById(R.id.myAddressDetailsToolbarFragment_addressBarEditText);
            settle(() -> expected.equals(bar.getText().toString()));
            // The round number in the message shows which opening failed.
            assertEquals("try " + i, expected, bar.getText().toString());
            details.get().onBackPressed();
            // Destroying the details screen ends its lookups, so a late answer cannot reach the
            // next round's screen.
            details.pause().stop().destroy();
        }
    }
}
