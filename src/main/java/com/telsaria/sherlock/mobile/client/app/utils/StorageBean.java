package com.telsaria.sherlock.mobile.client.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory hand-over of objects too large or too live for an intent (a screenshot, a survey in
 * progress) between the screens of one process.
 */
public class StorageBean {
    /**
     * HashMap accepts null values, so a null result does not tell a missing key from a stored
     * null. Access goes only through the synchronized methods.
     */
    private final Map<String, Object> storage = new HashMap<>();

    public synchronized void store(String key, Object value) {
        // Storing under the same key again replaces the earlier object.
        storage.put(key, value);
    }

    /**
     * Returns the stored object and keeps it stored.
     */
    public synchronized Object get(String key) {
        return storage.get(key);
    }

    /**
     * Returns the stored object and removes it.
     */
    public synchronized Object retrieve(String key) {
        return storage.remove(key);
    }
}
