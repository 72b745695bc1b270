/*
 * Firebase messaging service that turns each push message's data map into a typed event. The
 * "type" value is matched against the constants of the enum the app scope produces for
 * GcmMessageType. The optional "data" JSON is parsed into that type's data class with JsonManager.
 * The result is published on the bus as a MessageEvent. New push tokens are stored in the
 * preferences under FCM_TOKEN.
 */
package com.telsaria.china.gcm;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.MetaProducer;

import java.util.Map;

/**
 * Receives push messages: a message's "type" names its {@link GcmMessageType}, its "data" is JSON
 * read into the type's data class. Each message is published on the event bus as a
 * {@link MessageEvent}. Messages and new tokens come through Firebase's messaging service.
 */
public class FcmMessageService extends FirebaseMessagingService {

    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";
    public static final String PREFS_TOKEN = "FCM_TOKEN";

    protected JsonManager jsonManager;
    protected SharedPreferences prefs;
    protected Logger logger;

    public FcmMessageService() {
        MetaHelper.inject(this);
        MetaHelper.createLoggers(this);
    }

    /**
     * Bus event carrying the matched type and the parsed data. The data is null when the message
     * had no "data" or its type declares no data class.
     */
    public static class MessageEvent extends BaseMessage {
        private final GcmMessageType type;
        private final Object data;

        public MessageEvent(GcmMessageType type, Object data) {
            this.type = type;
            this.data = data;
        }

        public GcmMessageType getType() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the data map is used; everything else in the RemoteMessage is dropped.
        onMessageReceived(message.getData());
    }

    @Override
    public void onNewToken(String token) {
        logger.i("new push token");
        prefs.edit().putString(PREFS_TOKEN, token).apply();
    }

    /**
     * Returns null until onNewToken has stored a token.
     */
    public String getToken() {
        return prefs.getString(PREFS_TOKEN, null);
    }

    /**
     * The steps are: match the type, parse the data, then publish. A failure in either of the
     * first two steps drops the message without publishing.
     */
    public void onMessageReceived(Map<String, String> message) {
        String typeId = message.get(KEY_TYPE);
        GcmMessageType type = findType(typeId);
        // A missing or unmatched "type" is logged and the message is skipped.
        if (type == null) {
            logger.w("message of unknown type '%s' skipped", typeId);
            return;
        }

        String json = message.get(KEY_DATA);
        Object data = null;
        // Parsing happens only when both the JSON and a data class are present; otherwise data
        // stays null and the event is still published.
        if (json != null && type.getDataClass() != null) {
            try {
                data = jsonManager.fromJson(json, type.getDataClass());
            } catch (RuntimeException e) {
                logger.e("can't read data of message '" + typeId + "'", e);
                return;
            }
        }
        logger.i("message '%s' received", typeId);
        onMessage(type, data);
    }

    protected void onMessage(GcmMessageType type, Object data) {
        // Subclasses can override this to handle a message instead of, or as well as, publishing
        // it.
        MetaHelper.bus().publish(new MessageEvent(type, data));
    }

    /**
     * Looks the id up among the constants of the enum produced for GcmMessageType.
     */
    protected GcmMessageType findType(String typeId) {
        // A null id is treated like an unknown type, without a scope lookup.
        if (typeId == null) {
            return null;
        }
        MetaProducer<? extends GcmMessageType> producer = MetaHelper.appMetaScope().getMetaProducer(GcmMessageType.class);
        Class<? extends GcmMessageType> typeClass = producer != null ? producer.getEntityClass() : null;
        // getEnumConstants returns null for classes that are not enums. If the producer yields the
        // GcmMessageType interface itself, or there is no producer, no id can match.
        if (typeClass == null || typeClass.getEnumConstants() == null) {
            return null;
        }
        // The first constant whose getId equals typeId wins, so duplicate ids resolve to the first
        // constant declared.
        for (GcmMessageType type : typeClass.getEnumConstants()) {
            if (typeId.equals(type.getId())) {
                return type;
            }
        }
        return null;
    }
}
