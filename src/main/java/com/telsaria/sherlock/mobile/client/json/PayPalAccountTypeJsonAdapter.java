/*
 * Reads and writes PayPalAccount records in server JSON through the injected manager, whose
 * fromServerEntityJson and toServerEntityJson map the JSON "id" onto serverEntityId. getInstance
 * creates the one adapter lazily.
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
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;

import java.lang.reflect.Type;

/**
 * A PayPal account is read and written with the server's id of it as its JSON id.
 */
public class PayPalAccountTypeJsonAdapter implements JsonSerializer<PayPalAccount>, JsonDeserializer<PayPalAccount> {
    private static volatile PayPalAccountTypeJsonAdapter instance = null;

    protected JsonManager jsonManager;

    public static PayPalAccountTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (PayPalAccountTypeJsonAdapter.class) {
                if (instance == null) {
                    // The adapter is built and injected in a local variable, then published
                    // through the volatile field, so other threads only see it once injection has
                    // finished.
                    PayPalAccountTypeJsonAdapter created = new PayPalAccountTypeJsonAdapter();
                    MetaHelper.inject(created);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public PayPalAccount deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The manager reads from a deep copy, so the caller's JsonElement keeps its "id". The
        // account then gets a fresh local id. The cast assumes injection supplied a
        // SherlockJsonManager.
        return ((SherlockJsonManager) jsonManager).fromServerEntityJson(json, PayPalAccount.class);
    }

    @Override
    public JsonElement serialize(PayPalAccount src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes serverEntityId as the JSON "id" and leaves out the local id. Without a
        // serverEntityId there is no "id" at all.
        return ((SherlockJsonManager) jsonManager).toServerEntityJson(src);
    }
}
