/*
 * Maps the train stop settings to one TRAIN_STOP_SETTINGS row of primitive boolean flags, laid out
 * like AirportStopSettings but with a train number in place of flight number and airline, and with
 * no pickup delay flags. A new instance has every flag false.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether train stations are offered as addresses, and which arrival details are shown and
 * required for pickups there, for ASAP and prebooked bookings.
 */
@DatabaseTable(tableName = TrainStopSettings.TABLE_NAME)
public class TrainStopSettings extends UuidEntity {

    public static final String TABLE_NAME = "TRAIN_STOP_SETTINGS";

    /**
     * Column names follow the fields: the detail, then SHOW or REQUIRE, then FOR_ASAP or
     * FOR_PREBOOK.
     */
    public static final String TRAIN_STATIONS_USED_COLUMN = "TRAIN_STATIONS_USED";
    public static final String TRAIN_NUMBER_SHOW_FOR_PREBOOK_COLUMN = "TRAIN_NUMBER_SHOW_FOR_PREBOOK";
    public static final String TRAIN_NUMBER_REQUIRE_FOR_PREBOOK_COLUMN = "TRAIN_NUMBER_REQUIRE_FOR_PREBOOK";
    /**
     * These are the same column strings as in AirportStopSettings, but they live in a different
     * table, so they do not collide.
     */
    public static final String ARRIVAL_FROM_SHOW_FOR_PREBOOK_COLUMN = "ARRIVAL_FROM_SHOW_FOR_PREBOOK";
    public static final String ARRIVAL_FROM_REQUIRE_FOR_PREBOOK_COLUMN = "ARRIVAL_FROM_REQUIRE_FOR_PREBOOK";
    public static final String MEETING_POINT_SHOW_FOR_ASAP_COLUMN = "MEETING_POINT_SHOW_FOR_ASAP";
    public static final String MEETING_POINT_REQUIRE_FOR_ASAP_COLUMN = "MEETING_POINT_REQUIRE_FOR_ASAP";
    public static final String MEETING_POINT_SHOW_FOR_PREBOOK_COLUMN = "MEETING_POINT_SHOW_FOR_PREBOOK";
    public static final String MEETING_POINT_REQUIRE_FOR_PREBOOK_COLUMN = "MEETING_POINT_REQUIRE_FOR_PREBOOK";

    /**
     * Switch for offering train stations as addresses.
     */
    @DatabaseField(columnName = TRAIN_STATIONS_USED_COLUMN)
    public boolean trainStationsUsed;

    /**
     * Train number and arrival origin have prebook flags only; there is no ASAP setting for them.
     */
    @DatabaseField(columnName = TRAIN_NUMBER_SHOW_FOR_PREBOOK_COLUMN)
    public boolean trainNumberShowForPrebook;

    @DatabaseField(columnName = TRAIN_NUMBER_REQUIRE_FOR_PREBOOK_COLUMN)
    public boolean trainNumberRequireForPrebook;

    @DatabaseField(columnName = ARRIVAL_FROM_SHOW_FOR_PREBOOK_COLUMN)
    public boolean arrivalFromShowForPrebook;

    @DatabaseField(columnName = ARRIVAL_FROM_REQUIRE_FOR_PREBOOK_COLUMN)
    public boolean arrivalFromRequireForPrebook;

    /**
     * Meeting point has show and require flags for both ASAP and prebook pickups.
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
