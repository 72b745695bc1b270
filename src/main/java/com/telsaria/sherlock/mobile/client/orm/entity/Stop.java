/*
 * Maps one route stop to the STOP table through ORMLite; its address, arrival, contact and
 * delivery details are separate rows referenced by id columns. The position helpers read
 * coordinates from the linked Address, not from the stop's own FROM_ columns, so getStopPosition
 * depends on that Address being filled.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.StopOperationType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stop of a booking's route, ordered by ORDER within its booking. The operation type, payment
 * flag, contact and delivery details are used by delivery services.
 */
@DatabaseTable(tableName = Stop.TABLE_NAME)
public class Stop extends UuidEntity {

    public static final String TABLE_NAME = "STOP";

    /**
     * These strings are the database column names used by the annotations below; the
     * OPERATION_TYPE and PAYMENT_ADDRESS names keep the _COLUMN suffix in the stored name, so a
     * change must match existing tables.
     */
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";
    public static final String ORDER_COLUMN = "ORDER";
    public static final String ADDRESS_ID_COLUMN = "ADDRESS_ID";
    public static final String ARRIVAL_DETAILS_ID_COLUMN = "ARRIVAL_DETAILS_ID";
    public static final String NOTES_COLUMN = "NOTES";
    public static final String FROM_LATITUDE_COLUMN = "FROM_LATITUDE";
    public static final String FROM_LONGITUDE_COLUMN = "FROM_LONGITUDE";
    public static final String CONTACT_ID_COLUMN = "CONTACT_ID";
    public static final String OPERATION_TYPE_COLUMN = "OPERATION_TYPE_COLUMN";
    public static final String PAYMENT_ADDRESS_COLUMN = "PAYMENT_ADDRESS_COLUMN";
    public static final String DELIVERY_DETAILS_ID_COLUMN = "DELIVERY_DETAILS_ID";

    /**
     * The column holds only the BookingDetails id; with ORMLite's default foreign handling, a stop
     * read back gets a BookingDetails with just that id filled.
     */
    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;

    /**
     * Primitive, so a stop built by either constructor has order 0 until the caller sets it.
     */
    @DatabaseField(columnName = ORDER_COLUMN)
    public int order;

    @Cascade
    @DatabaseField(columnName = ADDRESS_ID_COLUMN, foreign = true)
    public Address address;

    @Cascade
    @DatabaseField(columnName = ARRIVAL_DETAILS_ID_COLUMN, foreign = true)
    public ArrivalDetails arrivalDetails;

    @DatabaseField(columnName = NOTES_COLUMN)
    public String notes;

    @DatabaseField(columnName = FROM_LATITUDE_COLUMN)
    public Double fromLatitude;

    @DatabaseField(columnName = FROM_LONGITUDE_COLUMN)
    public Double fromLongitude;

    @Cascade
    @DatabaseField(columnName = CONTACT_ID_COLUMN, foreign = true)
    public Contact contact;

    @DatabaseField(columnName = OPERATION_TYPE_COLUMN)
    public StopOperationType operationType;

    @DatabaseField(columnName = PAYMENT_ADDRESS_COLUMN)
    public Boolean paymentAddress;

    @Cascade
    @DatabaseField(columnName = DELIVERY_DETAILS_ID_COLUMN, foreign = true)
    public DeliveryDetails deliveryDetails;

    /**
     * ORMLite needs a no-argument constructor to build stops read from the database.
     */
    public Stop() {
    }

    public Stop(Address address) {
        this.address = address;
    }

    /**
     * Null without an address, or when the address's latitude is unset, as for an Address read
     * back with only its id.
     */
    public Double getStopLatitude() {
        return address != null ? address.latitude : null;
    }

    public Double getStopLongitude() {
        return address != null ? address.longitude : null;
    }

    /**
     * Null when the stop has no address or its address has no coordinates.
     */
    public LatLng getStopPosition() {
        Double latitude = getStopLatitude();
        Double longitude = getStopLongitude();
        if (latitude == null || longitude == null) {
            return null;
        }
        // Both present, e.g. 48.2 and 16.37, give LatLng(48.2, 16.37); a latitude of 48.2 with a
        // null longitude has already returned null above.
        return new LatLng(latitude, longitude);
    }
}
