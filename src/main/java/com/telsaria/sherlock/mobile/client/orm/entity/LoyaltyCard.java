/*
 * Stores a customer's loyalty card as a row of name, number, discount text and a default flag. The
 * customer type and server id come from BaseCustomerEntity.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A loyalty card of the customer; discount is the server's text for the discount it gives.
 */
@DatabaseTable(tableName = LoyaltyCard.TABLE_NAME)
public class LoyaltyCard extends BaseCustomerEntity {

    public static final String TABLE_NAME = "LOYALTY_CARD";

    public static final String NAME_COLUMN = "NAME";
    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String DISCOUNT_COLUMN = "DISCOUNT";
    public static final String DEFAULT_CARD_COLUMN = "DEFAULT_CARD";

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;

    @DatabaseField(columnName = DISCOUNT_COLUMN)
    public String discount;

    /**
     * A primitive boolean, so it can never be null. A card with no stored flag reads as not the
     * default.
     */
    @DatabaseField(columnName = DEFAULT_CARD_COLUMN)
    public boolean defaultCard;
}
