/*
 * Runs app-wide start-up and keeps app-level state. onCreate calls the framework start-up first,
 * then loads remote config defaults, builds the database manager and registers a locale receiver.
 * It also installs activity callbacks that count started and resumed screens, which yields one
 * lifecycle state for the whole app. Every state change goes through setCurrentLifecycleState,
 * which stores the state and reports the transition to at most one listener. An event-bus message
 * restarts the passenger location stream and replaces any earlier subscription.
 */
package com.telsaria.sherlock.mobile.client.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.app.ChinaApplication;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.MetasitoryContainer;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.actions.map.UpdatePassengerLocationAction;
import com.telsaria.sherlock.mobile.client.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.services.LocaleChangedReceiver;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.metasitory.MapMetasitoryContainer;

import rx.Subscription;

/**
 * The passenger app. Besides the framework's start-up it opens the app's database, listens for
 * changes of the device language, follows whether any of its screens is shown (the application's
 * own lifecycle, reported to one listener), and while the passenger allows it, sends the
 * passenger's position to the driver of the booking.
 */
public class SherlockClientApplication extends ChinaApplication {

    /**
     * Set by the main screen while it exists, so a push message knows whether to start it.
     */
    public boolean isMainActivityCreated = false;

    /**
     * This field, dbManager and locationUtils are filled in by
     * SherlockClientApplication_Metacode.inject.
     */
    protected ActionExecutor actionExecutor;
    protected LocationUtils locationUtils;
    /**
     * Lazy, so the manager is built only on the first get; onCreate calls get, so it exists from
     * start-up on.
     */
    protected Lazy<DbManager> dbManager;

    /**
     * A single slot rather than a list: only one listener at a time receives transitions.
     */
    private ApplicationLifecycleListener applicationLifecycleListener;
    /**
     * Starts at CREATED because no screen has started yet when the application is created.
     */
    private Lifecycle.State currentLifecycleState = Lifecycle.State.CREATED;
    /**
     * Number of screens between start and stop; together with resumedActivities it decides the
     * app-level state.
     */
    private int startedActivities = 0;
    private int resumedActivities = 0;
    private Subscription passengerLocationSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the in-app defaults from the XML resource asynchronously, so remote config reads
        // have values before any fetch succeeds.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // The returned manager is discarded; the call only forces the lazy manager to be created
        // now rather than on first use.
        dbManager.get();
        // Registered for the life of the process; nothing here unregisters it.
        registerReceiver(new LocaleChangedReceiver(), new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the count before this screen, so only the first
                // started screen moves the app to STARTED. When one screen opens another, the new
                // one starts before the old one stops, so the count goes 1, 2, 1 and no state
                // change is reported.
                if (startedActivities++ == 0) {
                    setCurrentLifecycleState(Lifecycle.State.STARTED);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the first resumed screen sets RESUMED. Switching screens pauses the old one
                // before the new one resumes, so the count goes 1, 0, 1 and the listener sees
                // onAppPaused followed by onAppResumed.
                if (resumedActivities++ == 0) {
                    setCurrentLifecycleState(Lifecycle.State.RESUMED);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The pre-decrement gives the count after this screen, so the state drops to
                // STARTED only when the last resumed screen pauses.
                if (--resumedActivities == 0) {
                    setCurrentLifecycleState(Lifecycle.State.STARTED);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The last visible screen has stopped, so the app falls back to CREATED and the
                // listener gets onAppStopped.
                if (--startedActivities == 0) {
                    setCurrentLifecycleState(Lifecycle.State.CREATED);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    protected MapMetasitoryContainer[] getMetasitoryContainers() {
        // Supplies both the framework's container and the app's own, so metacode from both modules
        // can be found.
        return new MapMetasitoryContainer[]{new com.telsaria.china.MetasitoryContainer(), new MetasitoryContainer()};
    }

    /**
     * STARTED while a screen of the app is visible, RESUMED while one is in the foreground,
     * CREATED otherwise.
     */
    public Lifecycle.State getCurrentLifecycleState() {
        return currentLifecycleState;
    }

    public void addApplicationLifecycleListener(ApplicationLifecycleListener listener) {
        // Replaces whatever listener was set before.
        applicationLifecycleListener = listener;
    }

    public void removeApplicationLifecycleListener() {
        // Clears the slot whoever set it, so a caller removing its own listener also drops one
        // added later by someone else.
        applicationLifecycleListener = null;
    }

    private void setCurrentLifecycleState(Lifecycle.State state) {
        // The previous state is kept so a drop to STARTED can be told apart from a rise to
        // STARTED.
        Lifecycle.State previousState = currentLifecycleState;
        currentLifecycleState = state;
        logger.d("application %s", state);

        // Read once into a local, so the null check and the calls below use the same listener.
        ApplicationLifecycleListener listener = applicationLifecycleListener;
        if (listener == null) {
            return;
        }
        // The state is stored and logged even with no listener. Mapping: RESUMED gives
        // onAppResumed; STARTED coming from RESUMED gives onAppPaused and otherwise onAppStarted;
        // CREATED gives onAppStopped.
        if (state == Lifecycle.State.RESUMED) {
            listener.onAppResumed();
        } else if (state == Lifecycle.State.STARTED) {
            if (previousState == Lifecycle.State.RESUMED) {
                listener.onAppPaused();
            } else {
                listener.onAppStarted();
            }
        } else {
            listener.onAppStopped();
        }
    }

    /**
     * Starts sending the passenger's position again, with the sharing settings as they are now;
     * the position observable itself stops when sharing is not allowed.
     */
    protected void onUpdatePassengerLocationEvent(UpdatePassengerLocationEvent event) {
        // Drops the previous stream first, so at most one subscription sends positions; without
        // this each event would add another sender.
        if (passengerLocationSubscription != null) {
            passengerLocationSubscription.unsubscribe();
        }
        logger.i("update passenger location sharing");
        // The subscriber ignores emitted items and only logs errors, so positions are sent solely
        // from the callback below.
        passengerLocationSubscription = locationUtils.createShowPassengerLocationObservable(new LocationUtils.Callback<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Each location reaching onSuccess becomes an action that sends it for the
                // booking.
                actionExecutor.execute(new UpdatePassengerLocationAction(location));
            }

            @Override
            public void onError() {
                logger.d("passenger location is not shared");
            }
        }).subscribe(location -> {
        }, throwable -> logger.e("passenger location sharing failed", throwable));
    }

    /**
     * Carries no data. Posting it on the event bus reaches onUpdatePassengerLocationEvent through
     * the subscription made in SherlockClientApplication_Metacode.
     */
    public static class UpdatePassengerLocationEvent extends BaseMessage {
    }

    /**
     * Called from setCurrentLifecycleState on the main-thread activity callbacks; every transition
     * produces exactly one call.
     */
    public interface ApplicationLifecycleListener {
        void onAppStarted();

        void onAppResumed();

        void onAppPaused();

        void onAppStopped();
    }
}
