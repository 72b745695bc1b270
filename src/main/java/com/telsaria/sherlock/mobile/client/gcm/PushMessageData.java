package com.telsaria.sherlock.mobile.client.gcm;

import java.util.UUID;

/**
 * The data of a push message: the text for the passenger and, when it is about a booking, the
 * booking's id.
 */
public class PushMessageData {
    public String message;
    /**
     * Null for messages that are not about a booking.
     */
    public UUID bookingId;
}
