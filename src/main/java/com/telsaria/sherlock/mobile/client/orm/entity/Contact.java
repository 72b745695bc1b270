/*
 * Stores a person's name, phone and email as nullable strings. It has an optional link to a
 * BookingDetails row, and the customer type and server id come from BaseCustomerEntity. The Value
 * getters turn each missing field into an empty string, so display code can use them without null
 * checks.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A person of a booking: its contact, one of its passengers (linked by BOOKING_DETAILS_ID) or the
 * contact of a delivery stop.
 */
@DatabaseTable(tableName = Contact.TABLE_NAME)
public class Contact extends BaseCustomerEntity {

    public static final String TABLE_NAME = "CONTACT";

    public static final String NAME_COLUMN = "NAME";
    public static final String PHONE_COLUMN = "PHONE";
    public static final String EMAIL_COLUMN = "EMAIL";
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = PHONE_COLUMN)
    public String phone;

    @DatabaseField(columnName = EMAIL_COLUMN)
    public String email;

    /**
     * With foreign = true the column stores only the referenced BookingDetails id. After a plain
     * query, this object may carry just that id until it is refreshed.
     */
    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;

    public Contact() {
    }

    public Contact(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Delegates to the three-argument constructor first, so name, phone and email are set before
     * the customer type.
     */
    public Contact(String name, String phone, String email, CustomerType customerType) {
        this(name, phone, email);
        this.customerType = customerType;
    }

    /**
     * The name, or an empty string when there is none.
     */
    public String getNameValue() {
        return name != null ? name : "";
    }

    public String getPhoneValue() {
        return phone != null ? phone : "";
    }

    public String getEmailValue() {
        return email != null ? email : "";
    }
}
