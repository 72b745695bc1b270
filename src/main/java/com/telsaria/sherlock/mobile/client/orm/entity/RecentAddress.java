package com.telsaria.sherlock.mobile.client.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An address the customer has used, with how often it was used in total and as pickup or drop.
 * A usage count of 0 marks an address that is only known, never used.
 */
@DatabaseTable(tableName = RecentAddress.TABLE_NAME)
public class RecentAddress extends FavouriteAddress {

    public static final String TABLE_NAME = "RECENT_ADDRESS";

    public static final String USAGE_COUNT_COLUMN = "USAGE_COUNT";
    public static final String PICKUP_USAGE_COUNT_COLUMN = "PICKUP_USAGE_COUNT";
    public static final String DROP_USAGE_COUNT_COLUMN = "DROP_USAGE_COUNT";

    /**
     * Boxed: null means no count was stored, which differs from the 0 that marks a known but
     * unused address.
     */
    @DatabaseField(columnName = USAGE_COUNT_COLUMN)
    public Integer usageCount;

    @DatabaseField(columnName = PICKUP_USAGE_COUNT_COLUMN)
    public Integer pickupUsageCount;

    @DatabaseField(columnName = DROP_USAGE_COUNT_COLUMN)
    public Integer dropUsageCount;
}
