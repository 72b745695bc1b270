package com.telsaria.sherlock.mobile.client.orm.entity.enums;

import android.content.Context;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.R;

/**
 * The progress of a parcel at a delivery stop.
 */
public enum DeliveryStatus {
    PENDING,
    IN_PROGRESS,
    PARCEL_TAKEN,
    PARCEL_DELIVERED,
    FAILED;

    /**
     * The status label. A pending stop reads differently for pickups and drops; without an
     * operation type it reads as an ongoing delivery.
     */
    public static String getTextByStatus(DeliveryStatus status, StopOperationType operationType) {
        Context context = MetaHelper.app();
        // A null status throws NullPointerException at this switch, so callers must pass a status.
        switch (status) {
            case PENDING:
                if (operationType == StopOperationType.PICKUP) {
                    return context.getString(R.string.deliveryStatus_pendingPickup);
                }
                if (operationType == StopOperationType.DROP) {
                    return context.getString(R.string.deliveryStatus_pendingDrop);
                }
                // Reached for a null operation type too, which gets the generic delivering label.
                return context.getString(R.string.deliveryStatus_delivering);
            case IN_PROGRESS:
                return context.getString(R.string.deliveryStatus_inProgress);
            case PARCEL_TAKEN:
                return context.getString(R.string.deliveryStatus_parcelTaken);
            case PARCEL_DELIVERED:
                return context.getString(R.string.deliveryStatus_parcelDelivered);
            // Covers FAILED. It also covers any constant added later, which would read as failed
            // unless it gets its own case.
            default:
                return context.getString(R.string.deliveryStatus_failed);
        }
    }

    /**
     * The colour resource of the status label.
     */
    public static int getTextColorByStatus(DeliveryStatus status) {
        // A null status throws NullPointerException here as well.
        switch (status) {
            // Pending and in-progress share one colour, taken and delivered share another, and
            // everything else uses the failed colour.
            case PENDING:
            case IN_PROGRESS:
                return R.color.delivery_status_pending_text_color;
            case PARCEL_TAKEN:
            case PARCEL_DELIVERED:
                return R.color.delivery_status_finished_text_color;
            default:
                return R.color.delivery_status_failed_text_color;
        }
    }
}
