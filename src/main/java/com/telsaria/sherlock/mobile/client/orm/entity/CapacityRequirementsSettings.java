/*
 * Stores one row of capacity rules. It holds the units a passenger, a small bag and a big bag take
 * in a vehicle, the total bag units, whether big bags may ride inside, and which pickup kinds need
 * passenger and bag counts. JobService refers to a row of this table through its
 * CAPACITY_REQUIREMENTS_SETTINGS_ID column. Every field is a wrapper type, so each can be null
 * when no value was stored. Readers must check for null before unboxing.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * How much room passengers and bags take in a service's vehicle, and for which transport pickups
 * the numbers of passengers and bags must be given.
 */
@DatabaseTable(tableName = CapacityRequirementsSettings.TABLE_NAME)
public class CapacityRequirementsSettings extends UuidEntity {

    public static final String TABLE_NAME = "CAPACITY_REQUIREMENTS_SETTINGS";

    public static final String BAGS_CAPACITY_UNITS_COLUMN = "BAGS_CAPACITY_UNITS";
    public static final String BIG_BAG_CAPACITY_UNITS_COLUMN = "BIG_BAG_CAPACITY_UNITS";
    public static final String SMALL_BAG_CAPACITY_UNITS_COLUMN = "SMALL_BAG_CAPACITY_UNITS";
    public static final String PASSENGER_CAPACITY_UNITS_COLUMN = "PASSENGER_CAPACITY_UNITS";
    public static final String REQUIRED_FOR_AIRPORTS_COLUMN = "REQUIRED_FOR_AIRPORTS";
    public static final String REQUIRED_FOR_SHIPS_COLUMN = "REQUIRED_FOR_SHIPS";
    public static final String REQUIRED_FOR_TRAINS_COLUMN = "REQUIRED_FOR_TRAINS";
    public static final String ALLOW_LARGE_BAGS_IN_INTERIOR_COLUMN = "ALLOW_LARGE_BAGS_IN_INTERIOR";

    @DatabaseField(columnName = BAGS_CAPACITY_UNITS_COLUMN)
    public Integer bagsCapacityUnits;

    /**
     * The per-item shares are Doubles and may be fractional, such as 1.5 units, while
     * bagsCapacityUnits above is a whole Integer.
     */
    @DatabaseField(columnName = BIG_BAG_CAPACITY_UNITS_COLUMN)
    public Double bigBagCapacityUnits;

    @DatabaseField(columnName = SMALL_BAG_CAPACITY_UNITS_COLUMN)
    public Double smallBagCapacityUnits;

    @DatabaseField(columnName = PASSENGER_CAPACITY_UNITS_COLUMN)
    public Double passengerCapacityUnits;

    /**
     * A null here is a third state beside true and false, meaning no value was stored. Unboxing it
     * directly throws a NullPointerException.
     */
    @DatabaseField(columnName = REQUIRED_FOR_AIRPORTS_COLUMN)
    public Boolean requiredForAirports;

    @DatabaseField(columnName = REQUIRED_FOR_SHIPS_COLUMN)
    public Boolean requiredForShips;

    @DatabaseField(columnName = REQUIRED_FOR_TRAINS_COLUMN)
    public Boolean requiredForTrains;

    @DatabaseField(columnName = ALLOW_LARGE_BAGS_IN_INTERIOR_COLUMN)
    public Boolean allowLargeBagsInInterior;
}
