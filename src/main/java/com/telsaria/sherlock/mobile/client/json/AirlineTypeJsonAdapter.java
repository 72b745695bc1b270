/*
 * Turns airline JSON into Airline objects and back for the Gson builders that SherlockJsonManager
 * sets up. getInstance creates one shared adapter and runs injection on it, deserialize builds an
 * Airline field by field, and serialize writes both fields.
 */
package com.telsaria.sherlock.mobile.client.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.orm.entity.Airline;

import java.lang.reflect.Type;

/**
 * An airline is known to the server by its code: it is read from the code alone or from an object
 * with code and name, and written as code and name. Every airline read gets a new local id.
 */
public class AirlineTypeJsonAdapter implements JsonSerializer<Airline>, JsonDeserializer<Airline> {
    /**
     * Volatile and paired with the second null check under the class lock, so at most one adapter
     * is ever created.
     */
    private static volatile AirlineTypeJsonAdapter instance = null;

    protected JsonManager jsonManager;

    public static AirlineTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (AirlineTypeJsonAdapter.class) {
                if (instance == null) {
                    instance = new AirlineTypeJsonAdapter();
                    MetaHelper.inject(instance);
                }
            }
        }
        return instance;
    }

    @Override
    public Airline deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON null gives a null airline rather than an empty one with a fresh id.
        if (json.isJsonNull()) {
            return null;
        }

        Airline airline = new Airline();
        // A bare value such as "XY" gives code "XY" and a null name. Anything else is read as an
        // object, and getAsJsonObject throws IllegalStateException for an array.
        if (json.isJsonPrimitive()) {
            airline.code = json.getAsString();
        } else {
            JsonObject object = json.getAsJsonObject();
            // A missing key and an explicit JSON null both leave the field null.
            airline.code = object.has("code") && !object.get("code").isJsonNull() ? object.get("code").getAsString() : null;
            airline.name = object.has("name") && !object.get("name").isJsonNull() ? object.get("name").getAsString() : null;
        }
        // This runs on both branches, so reading the same code twice gives two airlines with
        // different local ids.
        airline.genarateId();
        return airline;
    }

    @Override
    public JsonElement serialize(Airline src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        // The object form is always written, even for an airline that was read from a bare code.
        object.addProperty("code", src.code);
        object.addProperty("name", src.name);
        return object;
    }
}
