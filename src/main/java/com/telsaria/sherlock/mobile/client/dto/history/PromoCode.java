/*
 * Maps a promo code to the PROMO_CODE table through ORMLite annotations, storing the code,
 * description and discount as text columns.
 */
package com.telsaria.sherlock.mobile.client.dto.history;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A promo code applied to a booking, with the server's description and discount text.
 */
@DatabaseTable(tableName = PromoCode.TABLE_NAME)
public class PromoCode extends UuidEntity {

    public static final String TABLE_NAME = "PROMO_CODE";

    /**
     * These constants are the same strings the annotations use, so queries that refer to them
     * follow any rename made here.
     */
    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String DESCRIPTION_COLUMN = "DESCRIPTION";
    public static final String DISCOUNT_COLUMN = "DISCOUNT";

    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;

    @DatabaseField(columnName = DESCRIPTION_COLUMN)
    public String description;

    @DatabaseField(columnName = DISCOUNT_COLUMN)
    public String discount;
}
