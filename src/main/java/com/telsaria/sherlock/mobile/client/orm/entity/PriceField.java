/*
 * Stores one amount of money as a row: the exact BigDecimal value, the currency, a currency format
 * and the ready-formatted text. Price and PriceDetails refer to these rows by id.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

/**
 * One amount of money: its value, its currency and the text the server formatted it to.
 */
@DatabaseTable(tableName = PriceField.TABLE_NAME)
public class PriceField extends UuidEntity {

    public static final String TABLE_NAME = "PRICE_FIELD";

    public static final String VALUE_COLUMN = "VALUE";
    public static final String FORMATTED_VALUE_COLUMN = "FORMATTED_VALUE";
    public static final String CURRENCY_COLUMN = "CURRENCY";
    public static final String CURRENCY_FORMAT_COLUMN = "CURRENCY_FORMAT";

    @DatabaseField(columnName = VALUE_COLUMN)
    public BigDecimal value;

    /**
     * Kept beside value so the text can be shown exactly as received. Nothing here derives it from
     * value, so the two are not kept in step.
     */
    @DatabaseField(columnName = FORMATTED_VALUE_COLUMN)
    public String formattedValue;

    @DatabaseField(columnName = CURRENCY_COLUMN)
    public String currency;

    @DatabaseField(columnName = CURRENCY_FORMAT_COLUMN)
    public String currencyFormat;
}
