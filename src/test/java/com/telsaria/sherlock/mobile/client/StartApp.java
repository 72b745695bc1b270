/*
 * Manual run that starts the booking server on a fixed or configured port and points the app's
 * server preference at it. It then follows launcher intents one activity at a time until a screen
 * starts no other. That last screen's visible texts are printed depth-first, and its view tree is
 * drawn into a 1080 × 1920 bitmap saved as a PNG. The server is stopped whether or not the run
 * succeeds.
 */
package com.telsaria.sherlock.mobile.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.telsaria.sherlock.mobile.client.app.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import bookingserver.BookingServer;

/**
 * Starts the stand-in booking server and the app under Robolectric, follows the launcher to the
 * screen it settles on, prints that screen's texts and saves target/screenshot.png.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BookingServer server = new BookingServer();
        // The port comes from the server.port system property, defaulting to 8088, so the server
        // can be reached from outside the test at a known address.
        int port = server.start(Integer.getInteger("server.port", 8088));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Android creates the manifest's providers as the process starts; the host does not.
            Robolectric.setupContentProvider(PicassoProvider.class);
            // The server URI is written before any activity is built, so the app uses the local
            // server from its first request.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(C.prefs.WORKING_SERVER_URI, "http://127.0.0.1:" + port).commit();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            // Each activity is built and idled, then the intent it started becomes the next one to
            // build. The loop ends only when an activity starts nothing.
            while (intent != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                // Idling runs posted work, which may be what starts the next activity.
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("Screen: " + activity.getClass().getName());
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            // No real window sizes the views here, so the decor is measured and laid out at an
            // exact 1080 × 1920 before it is drawn.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory does not exist under the working
            // directory. The try-with-resources block closes the file even if compress throws.
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE together with all its
     * children. It prints each non-empty TextView text, which includes subclasses such as buttons
     * and edit fields, indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
