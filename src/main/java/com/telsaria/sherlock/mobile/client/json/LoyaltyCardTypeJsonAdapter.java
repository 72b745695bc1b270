/*
 * Converts LoyaltyCard records to and from server JSON by passing each call to the injected
 * manager's server-entity methods, which swap the JSON "id" with serverEntityId. getInstance
 * builds the single adapter and injects it on first use.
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
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;

import java.lang.reflect.Type;

/**
 * A loyalty card is read and written with the server's id of it as its JSON id.
 */
public class LoyaltyCardTypeJsonAdapter implements JsonSerializer<LoyaltyCard>, JsonDeserializer<LoyaltyCard> {
    private static volatile LoyaltyCardTypeJsonAdapter instance = null;

    protected JsonManager jsonManager;

    public static LoyaltyCardTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (LoyaltyCardTypeJsonAdapter.class) {
                if (instance == null) {
                    // Injection runs on a local variable before the volatile write, so no thread
                    // can get the adapter while jsonManager is still unset.
                    LoyaltyCardTypeJsonAdapter created = new LoyaltyCardTypeJsonAdapter();
                    MetaHelper.inject(created);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public LoyaltyCard deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // jsonManager must be a SherlockJsonManager: a null field throws NullPointerException and
        // any other manager throws ClassCastException. For {"id":"…"} the card's serverEntityId
        // gets that value and the card gets a new local id.
        return ((SherlockJsonManager) jsonManager).fromServerEntityJson(json, LoyaltyCard.class);
    }

    @Override
    public JsonElement serialize(LoyaltyCard src, Type typeOfSrc, JsonSerializationContext context) {
        // The card's local id is dropped, and a card without a serverEntityId is written with no
        // "id" at all.
        return ((SherlockJsonManager) jsonManager).toServerEntityJson(src);
    }
}
