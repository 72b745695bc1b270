package com.telsaria.sherlock.mobile.client.orm.entity.enums;

/**
 * What happens to a parcel at a delivery stop.
 */
public enum StopOperationType {
    /**
     * DeliveryStatus.getTextByStatus gives pending stops of each kind their own label.
     */
    PICKUP,
    DROP
}
