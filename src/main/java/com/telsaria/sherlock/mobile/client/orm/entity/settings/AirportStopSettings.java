/*
 * Maps the airport stop settings to one AIRPORT_STOP_SETTINGS row of primitive boolean flags, so a
 * new instance has airports off and nothing shown or required. Most details come as a show flag
 * and a require flag per booking mode; each flag is stored on its own, and nothing here ties a
 * require flag to its show flag.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether airports are offered as addresses, and which flight details are shown and required for
 * pickups there, for ASAP and prebooked bookings.
 */
@DatabaseTable(tableName = AirportStopSettings.TABLE_NAME)
public class AirportStopSettings extends UuidEntity {

    public static final String TABLE_NAME = "AIRPORT_STOP_SETTINGS";

    /**
     * Column names follow the field names: the detail, then SHOW or REQUIRE, then FOR_ASAP or
     * FOR_PREBOOK.
     */
    public static final String AIRPORTS_USED_COLUMN = "AIRPORTS_USED";
    public static final String PICKUP_TIME_DELAY_SHOW_FOR_PREBOOK_COLUMN = "PICKUP_TIME_DELAY_SHOW_FOR_PREBOOK";
    public static final String PICKUP_TIME_DELAY_REQUIRE_FOR_PREBOOK_COLUMN = "PICKUP_TIME_DELAY_REQUIRE_FOR_PREBOOK";
    public static final String FLIGHT_NUMBER_SHOW_FOR_PREBOOK_COLUMN = "FLIGHT_NUMBER_SHOW_FOR_PREBOOK";
    public static final String FLIGHT_NUMBER_REQUIRE_FOR_PREBOOK_COLUMN = "FLIGHT_NUMBER_REQUIRE_FOR_PREBOOK";
    public static final String AIRLINE_SHOW_FOR_PREBOOK_COLUMN = "AIRLINE_SHOW_FOR_PREBOOK";
    public static final String AIRLINE_REQUIRE_FOR_PREBOOK_COLUMN = "AIRLINE_REQUIRE_FOR_PREBOOK";
    public static final String ARRIVAL_FROM_SHOW_FOR_PREBOOK_COLUMN = "ARRIVAL_FROM_SHOW_FOR_PREBOOK";
    public static final String ARRIVAL_FROM_REQUIRE_FOR_PREBOOK_COLUMN = "ARRIVAL_FROM_REQUIRE_FOR_PREBOOK";
    public static final String MEETING_POINT_SHOW_FOR_ASAP_COLUMN = "MEETING_POINT_SHOW_FOR_ASAP";
    public static final String MEETING_POINT_REQUIRE_FOR_ASAP_COLUMN = "MEETING_POINT_REQUIRE_FOR_ASAP";
    public static final String MEETING_POINT_SHOW_FOR_PREBOOK_COLUMN = "MEETING_POINT_SHOW_FOR_PREBOOK";
    public static final String MEETING_POINT_REQUIRE_FOR_PREBOOK_COLUMN = "MEETING_POINT_REQUIRE_FOR_PREBOOK";

    /**
     * Switch for offering airports as addresses; the detail flags below apply to pickups at an
     * airport.
     */
    @DatabaseField(columnName = AIRPORTS_USED_COLUMN)
    public boolean airportsUsed;

    /**
     * Pickup delay, flight number, airline and arrival origin have prebook flags only; an ASAP
     * airport pickup has no stored setting for them.
     */
    @DatabaseField(columnName = PICKUP_TIME_DELAY_SHOW_FOR_PREBOOK_COLUMN)
    public boolean pickupTimeDelayShowForPrebook;

    @DatabaseField(columnName = PICKUP_TIME_DELAY_REQUIRE_FOR_PREBOOK_COLUMN)
    public boolean pickupTimeDelayRequireForPrebook;

    @DatabaseField(columnName = FLIGHT_NUMBER_SHOW_FOR_PREBOOK_COLUMN)
    public boolean flightNumberShowForPrebook;

    @DatabaseField(columnName = FLIGHT_NUMBER_REQUIRE_FOR_PREBOOK_COLUMN)
    public boolean flightNumberRequireForPrebook;

    @DatabaseField(columnName = AIRLINE_SHOW_FOR_PREBOOK_COLUMN)
    public boolean airlineShowForPrebook;

    @DatabaseField(columnName = AIRLINE_REQUIRE_FOR_PREBOOK_COLUMN)
    public boolean airlineRequireForPrebook;

    @DatabaseField(columnName = ARRIVAL_FROM_SHOW_FOR_PREBOOK_COLUMN)
    public boolean arrivalFromShowForPrebook;

    @DatabaseField(columnName = ARRIVAL_FROM_REQUIRE_FOR_PREBOOK_COLUMN)
    public boolean arrivalFromRequireForPrebook;

    /**
     * Meeting point is the only detail with flags for both modes, four columns in all: show and
     * require, each for ASAP and for prebook.
     */
    @DatabaseField(columnName = MEETING_POINT_SHOW_FOR_ASAP_COLUMN)
    public boolean meetingPointShowForASAP;

    @DatabaseField(columnName = MEETING_POINT_REQUIRE_FOR_ASAP_COLUMN)
    public boolean meetingPointRequireForASAP;

    @DatabaseField(columnName = MEETING_POINT_SHOW_FOR_PREBOOK_COLUMN)
    public boolean meetingPointShowForPrebook;

    @DatabaseField(columnName = MEETING_POINT_REQUIRE_FOR_PREBOOK_COLUMN)
    public boolean meetingPointRequireForPrebook;
}
