package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An address saved in the customer's address book under its own name. Global addresses come from
 * the account and cannot be edited by the customer.
 */
@DatabaseTable(tableName = FavouriteAddress.TABLE_NAME)
public class FavouriteAddress extends Address {

    public static final String TABLE_NAME = "FAVOURITE_ADDRESS";

    public static final String FAVOURITE_NAME_COLUMN = "FAVOURITE_NAME";
    /**
     * Same column name as BaseCustomerEntity.CUSTOMER_TYPE_COLUMN, so customer-type filters read
     * the same on this table.
     */
    public static final String CUSTOMER_TYPE_COLUMN = "CUSTOMER_TYPE";

    @DatabaseField(columnName = FAVOURITE_NAME_COLUMN)
    public String favouriteName;

    @DatabaseField(columnName = CUSTOMER_TYPE_COLUMN)
    public CustomerType customerType;

    /**
     * A new favourite holding a copy of the address's place data; it gets no id, name or customer
     * type of its own.
     */
    public static FavouriteAddress createFavouriteAddress(Address address) {
        // Fields are copied one by one. A field added to Address must also be added here, or
        // favourites made this way lose it.
        FavouriteAddress favouriteAddress = new FavouriteAddress();
        favouriteAddress.addressId = address.addressId;
        favouriteAddress.caption = address.caption;
        favouriteAddress.latitude = address.latitude;
        favouriteAddress.longitude = address.longitude;
        favouriteAddress.fromLatitude = address.fromLatitude;
        favouriteAddress.fromLongitude = address.fromLongitude;
        favouriteAddress.source = address.source;
        favouriteAddress.parentId = address.parentId;
        favouriteAddress.note = address.note;
        // global carries over, so a favourite made from a global address stays global.
        favouriteAddress.global = address.global;
        favouriteAddress.restrictions = address.restrictions;
        return favouriteAddress;
    }
}
