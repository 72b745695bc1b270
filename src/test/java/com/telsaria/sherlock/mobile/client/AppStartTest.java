/*
 * Follows a fresh install through app start: the application class must be
 * SherlockClientApplication and the launcher intent must open SplashScreenActivity. With nothing
 * stored, the splash must start WelcomeActivity and finish itself, and the welcome screen's
 * content view must be shown once that activity is set up.
 */
package com.telsaria.sherlock.mobile.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telsaria.sherlock.mobile.client.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.ui.activities.SplashScreenActivity;
import com.telsaria.sherlock.mobile.client.ui.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherHandsOverToWelcomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SherlockClientApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, during which the splash
        // records the next activity it starts.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish, so Back does not return to it.
        assertTrue(splash.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertTrue(welcome.findViewById(android.R.id.content).isShown());
    }
}
