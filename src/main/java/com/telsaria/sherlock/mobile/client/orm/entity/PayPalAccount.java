/*
 * Stores a linked PayPal account as its name and email plus business and availability flags. The
 * account is tied to a customer type and server id through BaseCustomerEntity.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A PayPal account linked to the customer.
 */
@DatabaseTable(tableName = PayPalAccount.TABLE_NAME)
public class PayPalAccount extends BaseCustomerEntity {

    public static final String TABLE_NAME = "PAY_PAL_ACCOUNT";

    public static final String NAME_COLUMN = "NAME";
    public static final String EMAIL_COLUMN = "EMAIL";
    public static final String BUSINESS_COLUMN = "BUSINESS";
    public static final String AVAILABLE_COLUMN = "AVAILABLE";

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = EMAIL_COLUMN)
    public String email;

    /**
     * These flags are Boolean wrappers, so either can be null when unknown, unlike LoyaltyCard's
     * primitive flag.
     */
    @DatabaseField(columnName = BUSINESS_COLUMN)
    public Boolean business;

    @DatabaseField(columnName = AVAILABLE_COLUMN)
    public Boolean available;
}
