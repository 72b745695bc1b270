/*
 * Maps the per-transport pickup delays to one ARRIVAL_PICKUP_DELAY_SETTINGS row, which
 * BookingSettings references by id.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The default number of minutes between a passenger's arrival and the pickup, per kind of
 * transport stop.
 */
@DatabaseTable(tableName = ArrivalPickupDelaySettings.TABLE_NAME)
public class ArrivalPickupDelaySettings extends UuidEntity {

    public static final String TABLE_NAME = "ARRIVAL_PICKUP_DELAY_SETTINGS";

    public static final String AIRPORT_PICKUP_DELAY_COLUMN = "AIRPORT_PICKUP_DELAY";
    public static final String TRAIN_PICKUP_DELAY_COLUMN = "TRAIN_PICKUP_DELAY";
    public static final String SHIP_PICKUP_DELAY_COLUMN = "SHIP_PICKUP_DELAY";

    /**
     * Boxed Integer minutes: null means no value is stored, which differs from 0, a pickup at
     * arrival time; 15 here puts an airport pickup 15 minutes after the arrival.
     */
    @DatabaseField(columnName = AIRPORT_PICKUP_DELAY_COLUMN)
    public Integer airportPickupDelay;

    @DatabaseField(columnName = TRAIN_PICKUP_DELAY_COLUMN)
    public Integer trainPickupDelay;

    @DatabaseField(columnName = SHIP_PICKUP_DELAY_COLUMN)
    public Integer shipPickupDelay;
}
