// Stand-in for Firebase Remote Config, an outside service the registry does not serve; see README.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Remote Config without a server: a fetch completes with the in-app defaults last set as the
 * fetched values (no sooner than the minimum fetch interval after the last one), and activating
 * makes them the active values. Values are read from the active values, then the defaults. A
 * reset drops the values on the device, not what a fetch answers.
 */
public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> remote = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis = -1;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            // A byte[] value becomes its array text here, while the real library decodes it into a
            // string.
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        this.defaults = values;
        this.remote = new HashMap<>(values);
        return completed(null);
    }

    /**
     * Defaults from an XML resource: {@code <defaultsMap>} holding {@code <entry>} elements, each
     * with a {@code <key>} and a {@code <value>}. The real library reads it with its app's context;
     * this one uses the running application's.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> values = new HashMap<>();
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("entry".equals(parser.getName())) {
                        key = null;
                        value = null;
                    } else if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())
                        && key != null && value != null) {
                    values.put(key, value);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            TaskCompletionSource<Void> source = new TaskCompletionSource<>();
            source.setException(e);
            return source.getTask();
        } finally {
            parser.close();
        }
        return setDefaultsAsync(values);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return completed(null);
    }

    /**
     * Completes with true when fetched values were activated, false when the values fetched last
     * are already active (a fetch inside the minimum interval fetches nothing new).
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        if (lastFetchMillis < 0 || now - lastFetchMillis >= settings.getMinimumFetchIntervalInSeconds() * 1000L) {
            fetched = new HashMap<>(remote);
            lastFetchMillis = now;
        }
        boolean activated = false;
        if (fetched != null) {
            active = fetched;
            fetched = null;
            activated = true;
        }
        return completed(activated);
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return DEFAULT_VALUE_FOR_STRING;
    }

    /**
     * Drops the active, fetched and default values and the settings.
     */
    public synchronized Task<Void> reset() {
        defaults = new HashMap<>();
        active = new HashMap<>();
        fetched = null;
        lastFetchMillis = -1;
        settings = new FirebaseRemoteConfigSettings.Builder().build();
        return completed(null);
    }

    private static <T> Task<T> completed(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
