package com.telsaria.china.gcm;

import com.telsaria.china.IdEnum;

/**
 * A kind of push message, told apart by the "type" field of the message. The application lists
 * its kinds in an enum ({@link GcmMessageTypeEnum}) that implements this interface and is produced
 * for GcmMessageType in its scope.
 */
public interface GcmMessageType extends IdEnum<String> {

    /**
     * Class the message's JSON "data" is read into, or null when the message carries no data.
     */
    Class<?> getDataClass();
}
