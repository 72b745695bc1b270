package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * How one kind of person on a booking is chosen: whether the field is used, under which label
 * (tag), whether a list of known people is offered, whether the choice must come from that list
 * and whether the profile's person is filled in by default.
 */
@DatabaseTable(tableName = ProfileSettings.TABLE_NAME)
public class ProfileSettings extends UuidEntity {

    public static final String TABLE_NAME = "PROFILE_SETTINGS";

    public static final String USED_COLUMN = "USED";
    public static final String TAG_COLUMN = "TAG";
    public static final String SHOW_OPTIONS_COLUMN = "SHOW_OPTIONS";
    public static final String MUST_BE_IN_LIST_COLUMN = "MUST_BE_IN_LIST";
    public static final String POPULATE_BY_DEFAULT_COLUMN = "POPULATE_BY_DEFAULT";

    /**
     * Primitive, so a new instance is unused, offers no list and fills nothing in by default.
     */
    @DatabaseField(columnName = USED_COLUMN)
    public boolean used;

    /**
     * May be null. Nothing here requires a label.
     */
    @DatabaseField(columnName = TAG_COLUMN)
    public String tag;

    @DatabaseField(columnName = SHOW_OPTIONS_COLUMN)
    public boolean showOptions;

    /**
     * Stored independently of showOptions. Nothing here requires the list to be offered.
     */
    @DatabaseField(columnName = MUST_BE_IN_LIST_COLUMN)
    public boolean mustBeInList;

    @DatabaseField(columnName = POPULATE_BY_DEFAULT_COLUMN)
    public boolean populateByDefault;
}
