/*
 * Serializes and deserializes Voucher entities for Gson by handing both directions to the injected
 * JSON manager, cast to SherlockJsonManager. One adapter is built lazily and shared, and its
 * jsonManager is filled by the injection metacode before the instance becomes visible to callers.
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
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;

import java.lang.reflect.Type;

/**
 * A voucher is read and written with the server's id of it as its JSON id.
 */
public class VoucherTypeJsonAdapter implements JsonSerializer<Voucher>, JsonDeserializer<Voucher> {
    /**
     * Volatile, so a thread that reads a non-null value also sees the injected jsonManager.
     */
    private static volatile VoucherTypeJsonAdapter instance = null;

    protected JsonManager jsonManager;

    public static VoucherTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (VoucherTypeJsonAdapter.class) {
                if (instance == null) {
                    // The adapter is injected through a local first, so instance is published only
                    // after jsonManager is set.
                    VoucherTypeJsonAdapter created = new VoucherTypeJsonAdapter();
                    MetaHelper.inject(created);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public Voucher deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The cast requires the injected manager to be a SherlockJsonManager; any other type
        // throws ClassCastException.
        return ((SherlockJsonManager) jsonManager).fromServerEntityJson(json, Voucher.class);
    }

    @Override
    public JsonElement serialize(Voucher src, Type typeOfSrc, JsonSerializationContext context) {
        return ((SherlockJsonManager) jsonManager).toServerEntityJson(src);
    }
}
