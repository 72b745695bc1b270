/*
 * Converts saved ShortCreditCard records between the app and server JSON by delegating to the
 * injected manager. The manager stores the JSON "id" in serverEntityId and gives each card it
 * reads a new local id. getInstance makes the shared adapter lazily.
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
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;

import java.lang.reflect.Type;

/**
 * A saved credit card is read and written with the server's id of it as its JSON id.
 */
public class ShortCreditCardTypeJsonAdapter implements JsonSerializer<ShortCreditCard>, JsonDeserializer<ShortCreditCard> {
    private static volatile ShortCreditCardTypeJsonAdapter instance = null;

    protected JsonManager jsonManager;

    public static ShortCreditCardTypeJsonAdapter getInstance() {
        if (instance == null) {
            synchronized (ShortCreditCardTypeJsonAdapter.class) {
                if (instance == null) {
                    // Injection finishes on the local variable before the volatile store, so
                    // readers that skip the lock never see an adapter that is only half set up.
                    ShortCreditCardTypeJsonAdapter created = new ShortCreditCardTypeJsonAdapter();
                    MetaHelper.inject(created);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public ShortCreditCard deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The manager's adapter-free Gson reads the card's fields from a copy of the JSON. A JSON
        // null gives a null card.
        return ((SherlockJsonManager) jsonManager).fromServerEntityJson(json, ShortCreditCard.class);
    }

    @Override
    public JsonElement serialize(ShortCreditCard src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes serverEntityId as "id" and leaves out the local id, so the server only sees its
        // own id for the card.
        return ((SherlockJsonManager) jsonManager).toServerEntityJson(src);
    }
}
