/*
 * Adapts Reference records to the server's JSON by handing each call to the injected manager, so
 * the JSON "id" holds serverEntityId rather than the local id. getInstance creates and injects the
 * shared adapter once.
 */
package com.telsaria.sherlock.mobile.client.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;

import java.lang.reflect.Type;

/**
 * A booking reference is read and written with the server's id of it as its JSON id.
 */
public class ReferenceTypeJsonAdapter implements JsonSerializer<Reference>, JsonDeserializer<Reference> {
    private static volatile ReferenceTypeJsonAdapter instance = null;

    protected JsonManager jsonManager;

    public static ReferenceTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (ReferenceTypeJsonAdapter.class) {
                if (instance == null) {
                    // Publishing only after MetaHelper.inject keeps other threads from reading the
                    // adapter while its jsonManager is null.
                    ReferenceTypeJsonAdapter created = new ReferenceTypeJsonAdapter();
                    MetaHelper.inject(created);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public Reference deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The manager reads with a Gson that has no type adapters, so this adapter is not called
        // again for the reference itself. Each read gives a new local id, so reading the same
        // server record twice yields two local ids.
        return ((SherlockJsonManager) jsonManager).fromServerEntityJson(json, Reference.class);
    }

    @Override
    public JsonElement serialize(Reference src, Type typeOfSrc, JsonSerializationContext context) {
        // Throws NullPointerException if jsonManager was never injected.
        return ((SherlockJsonManager) jsonManager).toServerEntityJson(src);
    }
}
