/*
 * Maps DeliveryStatus constants to and from their names in JSON for the Gson builders in
 * SherlockJsonManager. getInstance creates and injects the one shared adapter on first use.
 */
package com.telsaria.sherlock.mobile.client.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DeliveryStatus;

import java.lang.reflect.Type;

/**
 * A delivery status is read from its name in any letter case; a status the app does not know
 * reads as null rather than failing the whole booking.
 */
public class DeliveryStatusTypeJsonAdapter implements JsonSerializer<DeliveryStatus>, JsonDeserializer<DeliveryStatus> {
    /**
     * Guarded by the class lock in getInstance, and volatile so that a thread skipping the lock
     * still reads the stored reference.
     */
    private static volatile DeliveryStatusTypeJsonAdapter instance = null;

    protected JsonManager jsonManager;

    public static DeliveryStatusTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (DeliveryStatusTypeJsonAdapter.class) {
                if (instance == null) {
                    instance = new DeliveryStatusTypeJsonAdapter();
                    MetaHelper.inject(instance);
                }
            }
        }
        return instance;
    }

    @Override
    public DeliveryStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonNull()) {
            return null;
        }
        // A number such as 3 reads as the text "3", which matches no constant name and so gives
        // null. An object or an array throws from getAsString.
        String name = json.getAsString();
        // A linear scan with equalsIgnoreCase, so "abc", "ABC" and "Abc" all select a constant
        // named ABC.
        for (DeliveryStatus status : DeliveryStatus.values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        // Reached for an empty string and for any name the enum does not declare.
        return null;
    }

    @Override
    public JsonElement serialize(DeliveryStatus src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes name() exactly as declared, so reading it back returns the same constant.
        return new JsonPrimitive(src.name());
    }
}
