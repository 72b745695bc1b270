package com.telsaria.sherlock.mobile.client.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.telsaria.china.json.GsonJsonManager;
import com.telsaria.sherlock.mobile.client.app.C;
import com.telsaria.sherlock.mobile.client.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.orm.entity.BaseCustomerEntity;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DeliveryStatus;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.UUID;

/**
 * The JSON of the booking server: dates in the web service format, and server records whose JSON
 * "id" is the server's id of the record (kept in serverEntityId) while the local id is the app's
 * own. Back references from a child record to its parent are not written, so a booking and its
 * stops never write each other in a loop.
 */
public class SherlockJsonManager extends GsonJsonManager {
    private static final String ID = "id";
    private static final String SERVER_ENTITY_ID = "serverEntityId";

    /**
     * Shared by every server-record adapter and built once from getBaseGsonBuilder.
     */
    private volatile Gson entityGson;

    /**
     * Each call makes a new builder, so a caller may add adapters without affecting other callers.
     */
    @Override
    public GsonBuilder getGsonBuilder() {
        return getBaseGsonBuilderWithoutBookingDetails()
                .registerTypeAdapter(BookingDetails.class, BookingDetailsTypeDeserializer.getInstance());
    }

    /**
     * Every adapter but the one of BookingDetails, for reading a booking without calling its own
     * deserializer again.
     */
    public GsonBuilder getBaseGsonBuilderWithoutBookingDetails() {
        // The adapters are singletons, shared by every builder made here.
        return getBaseGsonBuilder()
                .registerTypeAdapter(Airline.class, AirlineTypeJsonAdapter.getInstance())
                .registerTypeAdapter(DeliveryStatus.class, DeliveryStatusTypeJsonAdapter.getInstance())
                .registerTypeAdapter(LoyaltyCard.class, LoyaltyCardTypeJsonAdapter.getInstance())
                .registerTypeAdapter(PayPalAccount.class, PayPalAccountTypeJsonAdapter.getInstance())
                .registerTypeAdapter(Reference.class, ReferenceTypeJsonAdapter.getInstance())
                .registerTypeAdapter(JobService.class, ServiceTypeJsonAdapter.getInstance())
                .registerTypeAdapter(ShortCreditCard.class, ShortCreditCardTypeJsonAdapter.getInstance())
                .registerTypeAdapter(Voucher.class, VoucherTypeJsonAdapter.getInstance());
    }

    /**
     * The date format and the back-reference rule, without any type adapter.
     */
    public GsonBuilder getBaseGsonBuilder() {
        // No type adapters here. entityGson is built from this builder, and a server-id adapter in
        // it would call back into entityGson for the same type without end. As a result, airlines
        // or statuses nested inside a server record are read by plain field mapping.
        return new GsonBuilder()
                .setDateFormat(C.MOBILE_WS_DATE_TIME_FORMAT)
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        // The strategy applies to reading as well as writing, so a child read from
                        // JSON has its parent field left unset.
                        return isBackReference(field);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                });
    }

    /**
     * Reads a server record: the JSON "id" becomes serverEntityId and the record gets a new local
     * id.
     */
    public <T extends BaseCustomerEntity> T fromServerEntityJson(JsonElement json, Class<T> type) {
        // Works on a copy so that the caller's tree keeps its "id" member.
        JsonElement copy = json.deepCopy();
        // A primitive or a null goes to Gson unchanged.
        if (copy.isJsonObject()) {
            JsonObject object = copy.getAsJsonObject();
            JsonElement serverId = object.remove(ID);
            // A serverEntityId already in the JSON wins, and "id" is dropped either way. For
            // example, {"id":X,"name":N} becomes {"name":N,"serverEntityId":X}.
            if (serverId != null && !object.has(SERVER_ENTITY_ID)) {
                object.add(SERVER_ENTITY_ID, serverId);
            }
        }
        T entity = getEntityGson().fromJson(copy, type);
        // A JSON null gives a null record, which gets no id.
        if (entity != null) {
            // A new local id is made after reading, since the JSON's "id" was moved away from the
            // local id.
            entity.genarateId();
        }
        return entity;
    }

    /**
     * Writes a server record with serverEntityId as its "id"; the local id is left out.
     */
    public JsonElement toServerEntityJson(BaseCustomerEntity entity) {
        // getAsJsonObject throws if the record writes as anything but an object, such as when the
        // entity is null.
        JsonObject object = getEntityGson().toJsonTree(entity).getAsJsonObject();
        // Both the local id and any serverEntityId member are removed before the server's id goes
        // back in as "id".
        object.remove(ID);
        object.remove(SERVER_ENTITY_ID);
        UUID serverEntityId = entity.serverEntityId;
        // A record with no server id is written with no "id" at all.
        if (serverEntityId != null) {
            object.addProperty(ID, serverEntityId.toString());
        }
        return object;
    }

    private Gson getEntityGson() {
        // Double-checked on this manager; the volatile field keeps a half-built Gson from being
        // seen.
        if (entityGson == null) {
            synchronized (this) {
                if (entityGson == null) {
                    entityGson = getBaseGsonBuilder().create();
                }
            }
        }
        return entityGson;
    }

    /**
     * A field is a back reference when it is a foreign field pointing to a record that lists the
     * field's own class in one of its foreign collections (a stop's booking, a price detail's
     * price).
     */
    private static boolean isBackReference(FieldAttributes field) {
        // Only ORMLite foreign fields can be back references; plain fields and collection fields
        // never are.
        DatabaseField databaseField = field.getAnnotation(DatabaseField.class);
        if (databaseField == null || !databaseField.foreign()) {
            return false;
        }
        // Walks the referenced class and its superclasses, so a collection declared in a parent
        // class still counts.
        for (Class<?> parent = field.getDeclaredClass(); parent != null && parent != Object.class; parent = parent.getSuperclass()) {
            for (Field parentField : parent.getDeclaredFields()) {
                if (parentField.getAnnotation(ForeignCollectionField.class) != null) {
                    Type collectionType = parentField.getGenericType();
                    // A raw collection type has no element type to compare with, so it is not
                    // counted.
                    if (collectionType instanceof ParameterizedType) {
                        Type elementType = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
                        // The element type may be the declaring class or a supertype of it. For
                        // example, a parent listing Collection<Base> makes a foreign parent field
                        // declared in a subclass of Base a back reference.
                        if (elementType instanceof Class && ((Class<?>) elementType).isAssignableFrom(field.getDeclaringClass())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
