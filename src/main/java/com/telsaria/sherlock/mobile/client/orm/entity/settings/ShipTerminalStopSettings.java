/*
 * Maps the single cruise-terminal switch to a SHIP_TERMINAL_STOP_SETTINGS row; unlike the airport
 * and train settings, it stores no show or require flags.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether cruise terminals are offered as addresses.
 */
@DatabaseTable(tableName = ShipTerminalStopSettings.TABLE_NAME)
public class ShipTerminalStopSettings extends UuidEntity {

    public static final String TABLE_NAME = "SHIP_TERMINAL_STOP_SETTINGS";

    public static final String SHIP_TERMINALS_USED_COLUMN = "SHIP_TERMINALS_USED";

    /**
     * Primitive, so a new instance has it false.
     */
    @DatabaseField(columnName = SHIP_TERMINALS_USED_COLUMN)
    public boolean shipTerminalsUsed;
}
