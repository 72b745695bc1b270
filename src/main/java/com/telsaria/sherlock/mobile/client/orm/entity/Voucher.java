/*
 * Maps a customer's voucher to the VOUCHER table; any fields beyond number, discount and
 * expiration date come from BaseCustomerEntity.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A discount voucher of the customer, valid until its expiration date.
 */
@DatabaseTable(tableName = Voucher.TABLE_NAME)
public class Voucher extends BaseCustomerEntity {

    public static final String TABLE_NAME = "VOUCHER";

    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String DISCOUNT_COLUMN = "DISCOUNT";
    public static final String EXPIRATION_DATE_COLUMN = "EXPIRATION_DATE";

    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;

    /**
     * Held as text, not a number; nothing here parses it.
     */
    @DatabaseField(columnName = DISCOUNT_COLUMN)
    public String discount;

    /**
     * Nullable, and this class never compares it with the current date.
     */
    @DatabaseField(columnName = EXPIRATION_DATE_COLUMN)
    public Date expirationDate;
}
