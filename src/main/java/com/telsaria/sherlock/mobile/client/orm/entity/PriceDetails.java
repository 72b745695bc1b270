/*
 * Stores one named, typed line of a price breakdown. Its amount lives in its own PriceField row,
 * and its PRICE_ID column ties it to the owning Price.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.dto.enums.PriceDetailType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One line of a price breakdown, linked to its price by PRICE_ID.
 */
@DatabaseTable(tableName = PriceDetails.TABLE_NAME)
public class PriceDetails extends UuidEntity {

    public static final String TABLE_NAME = "PRICE_DETAILS";

    public static final String NAME_COLUMN = "NAME";
    public static final String PRICE_DETAIL_TYPE_COLUMN = "PRICE_DETAIL_TYPE";
    public static final String AMOUNT_ID_COLUMN = "AMOUNT_ID";
    public static final String PRICE_ID_COLUMN = "PRICE_ID";

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = PRICE_DETAIL_TYPE_COLUMN)
    public PriceDetailType type;

    @Cascade
    @DatabaseField(columnName = AMOUNT_ID_COLUMN, foreign = true)
    public PriceField amount;

    /**
     * This back-reference is what fills Price.priceDetails. A line saved without it does not show
     * up in any price's collection.
     */
    @DatabaseField(columnName = PRICE_ID_COLUMN, foreign = true)
    public Price price;
}
