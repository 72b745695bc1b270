package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The kind of route a booking has: to an unknown destination, as directed by the passenger for
 * asDirectedMinutes, or out and back with waiting.
 */
@DatabaseTable(tableName = RouteInfo.TABLE_NAME)
public class RouteInfo extends UuidEntity {

    public static final String TABLE_NAME = "ROUTE_INFO";

    public static final String DESTINATION_UNKNOWN_COLUMN = "DESTINATION_UNKNOWN";
    public static final String AS_DIRECTED_COLUMN = "AS_DIRECTED";
    public static final String AS_DIRECTED_MINUTES_COLUMN = "AS_DIRECTED_MINUTES";
    public static final String WAIT_AND_RETURN_COLUMN = "WAIT_AND_RETURN";

    @DatabaseField(columnName = DESTINATION_UNKNOWN_COLUMN)
    public boolean destinationUnknown;

    @DatabaseField(columnName = AS_DIRECTED_COLUMN)
    public boolean asDirected;

    /**
     * Boxed minutes that go with asDirected; null when no value was stored.
     */
    @DatabaseField(columnName = AS_DIRECTED_MINUTES_COLUMN)
    public Integer asDirectedMinutes;

    @DatabaseField(columnName = WAIT_AND_RETURN_COLUMN)
    public boolean waitAndReturn;

    /**
     * A plain route from stop to stop, with none of the special kinds.
     */
    public boolean isSimpleRoute() {
        // A new route kind needs its flag added here too, or such routes count as simple.
        return !destinationUnknown && !asDirected && !waitAndReturn;
    }
}
