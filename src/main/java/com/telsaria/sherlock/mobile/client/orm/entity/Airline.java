/*
 * Maps rows of the AIRLINE table, each holding a code and a name and keyed by the UUID from
 * UuidEntity; ArrivalDetails points to it through its AIRLINE_ID foreign column.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An airline a flight arrives with.
 */
@DatabaseTable(tableName = Airline.TABLE_NAME)
public class Airline extends UuidEntity {

    public static final String TABLE_NAME = "AIRLINE";

    public static final String CODE_COLUMN = "CODE";
    public static final String NAME_COLUMN = "NAME";

    @DatabaseField(columnName = CODE_COLUMN)
    public String code;

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
}
