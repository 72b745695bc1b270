package com.telsaria.sherlock.mobile.client.gcm.enums;

import com.telsaria.china.gcm.GcmMessageType;
import com.telsaria.china.gcm.GcmMessageTypeEnum;
import com.telsaria.sherlock.mobile.client.gcm.PushMessageData;

/**
 * The push messages the booking server sends: a change of one of the customer's bookings, a
 * change of the customer's discounts, and a plain message to the customer. Each carries its text,
 * a booking's change also the booking's id.
 */
@GcmMessageTypeEnum
public enum ClientGcmMessageType implements GcmMessageType {
    BOOKING_UPDATED("BOOKING_UPDATED"),
    DISCOUNTS_UPDATED("DISCOUNTS_UPDATED"),
    MESSAGE("MESSAGE");

    /**
     * The type name as sent in the push message; each id equals its constant's name.
     */
    private String id;

    private ClientGcmMessageType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * All three types read their data into the same PushMessageData shape.
     */
    @Override
    public Class<?> getDataClass() {
        return PushMessageData.class;
    }
}
