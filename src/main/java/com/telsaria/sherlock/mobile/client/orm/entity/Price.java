/*
 * Stores one booking price as a row pointing to separate PriceField rows for the net, tax total,
 * gross and discount amounts, plus a prefix string. The breakdown lines are PriceDetails rows
 * whose PRICE_ID column points back here. ORMLite fills priceDetails from them when a Price is
 * loaded.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * The price of a booking: net, tax, gross and discount amounts, the breakdown lines joined on
 * PRICE_ID, and a prefix (such as "from") shown before the amount.
 */
@DatabaseTable(tableName = Price.TABLE_NAME)
public class Price extends UuidEntity {

    public static final String TABLE_NAME = "PRICE";

    public static final String NET_ID_COLUMN = "NET_ID";
    public static final String TAX_TOTAL_ID_COLUMN = "TAX_TOTAL_ID";
    public static final String GROSS_ID_COLUMN = "GROSS_ID";
    public static final String DISCOUNT_ID_COLUMN = "DISCOUNT_ID";
    public static final String PREFIX_COLUMN = "PREFIX";

    /**
     * Each amount is its own PriceField row, and this column holds only that row's id. Any of the
     * four amounts may be null.
     */
    @Cascade
    @DatabaseField(columnName = NET_ID_COLUMN, foreign = true)
    public PriceField net;

    @Cascade
    @DatabaseField(columnName = TAX_TOTAL_ID_COLUMN, foreign = true)
    public PriceField taxTotal;

    @Cascade
    @DatabaseField(columnName = GROSS_ID_COLUMN, foreign = true)
    public PriceField gross;

    @Cascade
    @DatabaseField(columnName = DISCOUNT_ID_COLUMN, foreign = true)
    public PriceField discount;

    @DatabaseField(columnName = PREFIX_COLUMN)
    public String prefix;

    /**
     * With eager = true the breakdown lines load together with the price. The column name must
     * match PriceDetails.PRICE_ID_COLUMN for the lookup to find them.
     */
    @ForeignCollectionField(columnName = "PRICE_ID", eager = true)
    public Collection<PriceDetails> priceDetails;
}
