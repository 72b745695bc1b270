/*
 * Stores, in the ROUTE_SETTINGS table, whether the destination-unknown, wait-and-return and
 * as-directed options are available, plus a minimum minute count for the as-directed option.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RouteSettings.TABLE_NAME)
public class RouteSettings extends UuidEntity {
    public static final String TABLE_NAME = "ROUTE_SETTINGS";

    public static final String DESTINATION_UNKNOWN_AVAILABLE_COLUMN = "DESTINATION_UNKNOWN_AVAILABLE";
    public static final String WAIT_AND_RETURN_AVAILABLE_COLUMN = "WAIT_AND_RETURN_AVAILABLE";
    public static final String AS_DIRECTED_AVAILABLE_COLUMN = "AS_DIRECTED_AVAILABLE";
    public static final String MIN_AS_DIRECTED_MINUTES_COLUMN = "MIN_AS_DIRECTED_MINUTES";

    /**
     * The three availability flags are primitive booleans, so they read as false when unset, while
     * minAsDirectedMinutes is an Integer and may be null when no minimum is stored.
     */
    @DatabaseField(columnName = DESTINATION_UNKNOWN_AVAILABLE_COLUMN)
    public boolean destinationUnknownAvailable;

    @DatabaseField(columnName = WAIT_AND_RETURN_AVAILABLE_COLUMN)
    public boolean waitAndReturnAvailable;

    @DatabaseField(columnName = AS_DIRECTED_AVAILABLE_COLUMN)
    public boolean asDirectedAvailable;

    @DatabaseField(columnName = MIN_AS_DIRECTED_MINUTES_COLUMN)
    public Integer minAsDirectedMinutes;
}
