package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A category of special places (hotels, hospitals, ...); its id selects the places to list.
 */
@DatabaseTable(tableName = SpecialPlaceType.TABLE_NAME)
public class SpecialPlaceType extends UuidEntity {

    /**
     * The table and column names are the stored schema. Renaming a constant changes what ORMLite
     * reads and writes.
     */
    public static final String TABLE_NAME = "SPECIAL_PLACE_TYPE";

    public static final String NAME_COLUMN = "NAME";

    /**
     * May be null, because nothing in this entity requires a name.
     */
    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
}
