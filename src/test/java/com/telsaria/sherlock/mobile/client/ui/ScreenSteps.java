package com.telsaria.sherlock.mobile.client.ui;

import static com.telsaria.sherlock.mobile.client.ClientSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.telsaria.sherlock.mobile.client.ClientSession;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.policy.AcceptAgreementPolicyAction;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.rest.pojo.booking.ConfirmJobResponse;
import com.telsaria.sherlock.mobile.client.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.SplashScreenActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.ui.fragments.main.ServiceSelectionFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The steps that the screen tests take the same way: signing in, opening screens, finding and tapping views. */
final class ScreenSteps {

    private ScreenSteps() {
    }

    /** Registers and logs the customer in, who then agrees to the terms as at a sign-in through the screens. */
    static void signInAgreeingToTerms(ClientSession session, String name, String email, String phone) {
        session.registerAndLogIn(name, email, phone);
        session.run(new AcceptAgreementPolicyAction());
    }

    static void grantLocation() {
        // Both permissions are granted, so checks for either fine or coarse location pass.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device's position, as its GPS reports it. */
    static void standAt(double latitude, double longitude) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Location services and the GPS provider are switched on before the fix is reported.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        // The fix is stamped with the current time on both clocks, so it counts as fresh.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    /** A taxi from Baker Street to the Strand, confirmed as the booking screens do it. */
    static ConfirmJobResponse confirmTaxi(ClientSession session) {
        Address pickup = session.addressAt(AddressSearchType.PICKUP, 51.5200, -0.1565, CustomerType.RETAIL);
        Address dropoff = session.addressAt(AddressSearchType.DROPOFF, 51.5105, -0.1205, CustomerType.RETAIL);
        JobContext job = session.newJob(CustomerType.RETAIL, pickup, dropoff, session.service(pickup, dropoff, "Standard"));
        return session.confirm(job, CustomerType.RETAIL);
    }

    /** Starts the app from the launcher and hands back the screen that its splash screen opens. */
    static Intent launchApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent that the launcher itself sends, so the splash screen starts as on a real
        // launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        return nextStarted(splash);
    }

    /** Types the phone number on the individual login screen once it shows the field, and continues. */
    static void enterPhone(LoginIndividualActivity login, String number) {
        // The phone field's fragment appears only after the screen has started, so the field is
        // waited for.
        settle(() -> login.findViewById(R.id.loginIndividualInputPhoneFragment_phoneNumberEditText) != null);
        EditText phone = login.findViewById(R.id.loginIndividualInputPhoneFragment_phoneNumberEditText)
                .findViewById(R.id.phoneEditText);
        phone.setText(number);
        assertTrue(login.findViewById(R.id.loginActivity_continueButton).performClick());
    }

    /** The main screen's intent as the welcome screen makes it for a signed-in retail customer. */
    static Intent mainScreenIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("ALREADY_LOGIN", true);
        intent.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        return intent;
    }

    /** The main screen as a signed-in retail customer meets it to choose the pickup, set up. */
    static ActivityController<MainActivity> openMainForPickup() {
        Intent intent = mainScreenIntent();
        intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Taps 'Pickup now' once the main screen's services are loaded, and stops the main screen: the drop-off search it opens. */
    static Intent toDropoffSearch() {
        ActivityController<MainActivity> mainController = openMainForPickup();
        MainActivity main = mainController.get();
        ServiceSelectionFragment carousel = carousel(main);
        // Continues only once the delays are loaded and a service is selected.
        settle(() -> carousel.allDelaysLoaded() && carousel.getSelectedService() != null);
        assertTrue(main.findViewById(R.id.mainActivity_pickupNowLayout).performClick());
        Intent toDropoff = nextStarted(main);
        // Paused and stopped as when the screen it opened covers it.
        mainController.pause().stop();
        return toDropoff;
    }

    static ServiceSelectionFragment carousel(MainActivity main) {
        return (ServiceSelectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.service_carousel_fragment);
    }

    /** The main screen as the welcome screen opens it for a signed-in retail customer, loaded. */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainScreenIntent()).setup().get();
        idle();
        return main;
    }

    /** Two seconds of the screen's clock, for what a screen does as it starts or changes. */
    static void idle() {
        int[] rounds = {0};
        // The counter sits in an array so the lambda can change it; the supplier turns true on its
        // 41st call.
        settle(() -> ++rounds[0] > 40);
    }

    static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it hands back, so a second call would not see
        // the same one.
        settle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen was opened from " + activity.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /** Clicks the view and builds the screen it opens, letting it load. */
    static <A extends Activity> A open(Activity from, View entry, Class<A> expected) {
        assertTrue(entry.performClick());
        Intent next = nextStarted(from);
        // The class name is compared, which names the wrong screen when it fails.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        A screen = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        // Fails when the screen closes itself while it is set up or loading.
        assertFalse(expected.getSimpleName() + " closed", screen.isFinishing());
        return screen;
    }

    /** Draws the screen frame by frame, as what slides moves on only as it is drawn, until the condition holds. */
    static void drawUntil(Activity screen, BooleanSupplier until) {
        View decor = screen.getWindow().getDecorView();
        // The decor must already be laid out: a bitmap of width or height 0 cannot be created.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        settle(() -> {
            decor.draw(canvas);
            return until.getAsBoolean();
        });
    }

    /** Taps the toolbar's menu button and draws the main screen until its drawer has slid open. */
    static void openDrawer(MainActivity main) {
        ViewGroup left = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarView_leftButtonsLayout);
        assertTrue(left.getChildAt(0).performClick());
        DrawerLayout drawer = main.findViewById(R.id.mainActivity_drawerLayout);
        View navigation = main.findViewById(R.id.mainActivity_navigationView);
        drawUntil(main, () -> drawer.isDrawerOpen(navigation));
    }

    /**
     * Depth first, the root included; hands back the first match, or null when no view matches.
     */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the user taps to pick the row of a list that holds the text, once the list shows it. */
    static View row(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        Predicate<TextView> holds = v -> v.getText().toString().contains(text);
        settle(() -> find(root, TextView.class, holds) != null);
        View row = find(root, TextView.class, holds);
        assertNotNull(screen.getClass().getSimpleName() + " shows no " + text, row);
        // Climbs to the first clickable ancestor; the row's text must have one below the window
        // root.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    static TextView textView(View root, int id, String text) {
        return find(root, TextView.class, v -> v.getId() == id && text.equals(v.getText().toString()));
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view.getText().toString();
    }

    /** The texts of the shown text views under the view. */
    static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        // A view inside a hidden group is not shown either, so hidden branches add nothing.
        if (view instanceof TextView && view.isShown()) {
            all.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(texts(group.getChildAt(i)));
            }
        }
        return all;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows a text holding the part, and says what it showed if not. */
    static void assertShows(Activity screen, String part) {
        settle(() -> texts(screen).stream().anyMatch(text -> text.contains(part)));
        List<String> shown = texts(screen);
        assertTrue(screen.getClass().getSimpleName() + " shows no \"" + part + "\" but " + shown,
                shown.stream().anyMatch(text -> text.contains(part)));
    }

    /** Taps the view as a finger would: down and up amid its part on the screen, dispatched from the window. */
    static void tap(View view) {
        Rect shown = new Rect();
        assertTrue("not on the screen", view.getGlobalVisibleRect(shown));
        // Dispatched from the root, so parents can intercept the touch as with a finger; the
        // root's coordinates are window coordinates.
        press(view.getRootView(), shown.exactCenterX(), shown.exactCenterY());
    }

    /** A finger's down and up at the point, in the target's coordinates, dispatched to the target. */
    static void press(View target, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Up 50 ms after down, far too short to count as a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        target.dispatchTouchEvent(down);
        target.dispatchTouchEvent(up);
        // The events are given back to MotionEvent's pool once dispatched.
        down.recycle();
        up.recycle();
    }
}
