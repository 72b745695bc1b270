/*
 * Gson-backed JsonManager. One Gson instance is built lazily from getGsonBuilder and reused for
 * all plain conversions. Serialisation with a non-empty exclusion plan builds a separate Gson each
 * time.
 */
package com.telsaria.china.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JsonManager on Gson. Subclasses add their type adapters in {@link #getGsonBuilder()}.
 */
public class GsonJsonManager implements JsonManager {

    /**
     * The field is volatile so that the double-checked creation in getGson publishes a fully built
     * Gson.
     */
    private volatile Gson gson;

    /**
     * A new builder with this manager's settings on each call.
     */
    public GsonBuilder getGsonBuilder() {
        // Subclasses override this to add settings. The shared Gson uses it once, while toJson
        // with a plan uses it on every call.
        return new GsonBuilder();
    }

    public Gson getGson() {
        // Double-checked locking: the Gson is built only once, even when the first calls race.
        if (gson == null) {
            synchronized (this) {
                if (gson == null) {
                    gson = getGsonBuilder().create();
                }
            }
        }
        return gson;
    }

    @Override
    public String toJson(Object object) {
        return getGson().toJson(object);
    }

    @Override
    public String toJson(Object object, SerializeExclusionPlan plan) {
        // A null or empty plan excludes nothing, so the shared Gson is reused.
        if (plan == null || plan.isEmpty()) {
            return toJson(object);
        }
        // Exclusion strategies are fixed when a Gson is built, so each call with a plan builds a
        // new Gson from a fresh builder.
        return getGsonBuilder().setExclusionStrategies(plan).create().toJson(object);
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    @Override
    public <T> T fromJson(Reader reader, Type type) {
        return getGson().fromJson(reader, type);
    }
}
