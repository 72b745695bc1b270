package com.telsaria.sherlock.mobile.client.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A reference value an account asks for on its bookings (cost centre, order number, ...). A
 * reference may depend on another one, named by that one's serverEntityId.
 */
@DatabaseTable(tableName = Reference.TABLE_NAME)
public class Reference extends BaseCustomerEntity {

    public static final String TABLE_NAME = "REFERENCE";

    public static final String NAME_COLUMN = "NAME";
    public static final String VALUE_COLUMN = "VALUE";
    public static final String DEPEND_ON_COLUMN = "DEPEND_ON";
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = VALUE_COLUMN)
    public String value;

    /**
     * Holds the other reference's serverEntityId, not its local id. Look it up by
     * SERVER_ENTITY_ID_COLUMN.
     */
    @DatabaseField(columnName = DEPEND_ON_COLUMN)
    public UUID dependOn;

    /**
     * Stored as the BookingDetails id only; the loaded object has just that id until it is
     * refreshed.
     */
    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;
}
