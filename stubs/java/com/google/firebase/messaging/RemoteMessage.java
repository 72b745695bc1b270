// Stand-in for Firebase Cloud Messaging, an outside service the registry does not serve; see README.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message, read from the extras of the intent that delivered it: "from" names the
 * sender, every other string extra is a data entry.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        Map<String, String> values = new HashMap<>();
        String sender = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if ("from".equals(key)) {
                    sender = value != null ? value.toString() : null;
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                }
            }
        }
        this.from = sender;
        this.data = Collections.unmodifiableMap(values);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
