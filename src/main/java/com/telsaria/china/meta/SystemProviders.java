/*
 * Supplies Android framework objects to the application scope. Each nested provider holds the
 * ChinaAppScope it is built with, and on get it derives its object from the scope's Application:
 * the application itself, its resources, its default preferences, or a system service looked up by
 * name and cast to its type. Each provider is marked as a singleton, so its MetaProducerImpl keeps
 * the first result.
 */
package com.telsaria.china.meta;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;

/**
 * Producers of the application scope for Android's own objects: the application, its resources
 * and default preferences, and the system services.
 */
public class SystemProviders {

    /**
     * Hands out the same Application instance the scope holds; nothing is created here.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class ApplicationProvider implements Provider<Application> {
        private final ChinaAppScope scope;

        public ApplicationProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public Application get() {
            return scope.getApplication();
        }
    }

    /**
     * Context is served by the Application object, so injected Context fields receive an
     * application context rather than an activity.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class ContextProvider implements Provider<Context> {
        private final ChinaAppScope scope;

        public ContextProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public Context get() {
            return scope.getApplication();
        }
    }

    /**
     * Resolved through PreferenceManager from the application, giving the app's default
     * preferences file rather than a named one.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class SharedPreferencesProvider implements Provider<SharedPreferences> {
        private final ChinaAppScope scope;

        public SharedPreferencesProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public SharedPreferences get() {
            return PreferenceManager.getDefaultSharedPreferences(scope.getApplication());
        }
    }

    /**
     * Resources are read from the application on each get; the singleton producer calls get only
     * once.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class ResourcesProvider implements Provider<Resources> {
        private final ChinaAppScope scope;

        public ResourcesProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public Resources get() {
            return scope.getApplication().getResources();
        }
    }

    /**
     * The system-service providers from here on differ only in the Context constant passed to
     * getSystemService and in the cast applied to its result.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class AudioManagerProvider implements Provider<AudioManager> {
        private final ChinaAppScope scope;

        public AudioManagerProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public AudioManager get() {
            // getSystemService returns Object, so the cast must match the service constant; a
            // mismatch throws ClassCastException when the producer first calls get.
            return (AudioManager) scope.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class LocationManagerProvider implements Provider<LocationManager> {
        private final ChinaAppScope scope;

        public LocationManagerProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public LocationManager get() {
            // LOCATION_SERVICE is paired with a LocationManager cast. If the platform returns
            // null, the producer caches nothing and looks the service up again on the next
            // getInstance.
            return (LocationManager) scope.getApplication().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class VibratorProvider implements Provider<Vibrator> {
        private final ChinaAppScope scope;

        public VibratorProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public Vibrator get() {
            // Callers share the one Vibrator that the singleton producer caches.
            return (Vibrator) scope.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class TelephonyManagerProvider implements Provider<TelephonyManager> {
        private final ChinaAppScope scope;

        public TelephonyManagerProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public TelephonyManager get() {
            // Same pattern with TELEPHONY_SERVICE; the cast is checked only at runtime.
            return (TelephonyManager) scope.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class ActivityManagerProvider implements Provider<ActivityManager> {
        private final ChinaAppScope scope;

        public ActivityManagerProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public ActivityManager get() {
            return (ActivityManager) scope.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        }
    }

    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class ConnectivityManagerProvider implements Provider<ConnectivityManager> {
        private final ChinaAppScope scope;

        public ConnectivityManagerProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public ConnectivityManager get() {
            return (ConnectivityManager) scope.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class NotificationManagerProvider implements Provider<NotificationManager> {
        private final ChinaAppScope scope;

        public NotificationManagerProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public NotificationManager get() {
            // NOTIFICATION_SERVICE is paired with a NotificationManager cast.
            return (NotificationManager) scope.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class WindowManagerProvider implements Provider<WindowManager> {
        private final ChinaAppScope scope;

        public WindowManagerProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public WindowManager get() {
            // WINDOW_SERVICE is looked up on the application, not on an activity, because this
            // producer belongs to the application scope.
            return (WindowManager) scope.getApplication().getSystemService(Context.WINDOW_SERVICE);
        }
    }
}
