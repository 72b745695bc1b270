package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A downloaded image file kept in the app's storage, with whether it is drawn on the custom
 * service background.
 */
@DatabaseTable(tableName = FileDescriptor.TABLE_NAME)
public class FileDescriptor extends UuidEntity {

    public static final String TABLE_NAME = "FILE_DESCRIPTOR";

    public static final String FILE_NAME_COLUMN = "FILE_NAME";
    public static final String SHOW_CUSTOM_BACKGROUND_COLUMN = "SHOW_CUSTOM_BACKGROUND";

    @DatabaseField(columnName = FILE_NAME_COLUMN)
    public String fileName;

    /**
     * Boxed; null when no value was stored, and unboxing it directly would throw.
     */
    @DatabaseField(columnName = SHOW_CUSTOM_BACKGROUND_COLUMN)
    public Boolean showCustomBackground;
}
