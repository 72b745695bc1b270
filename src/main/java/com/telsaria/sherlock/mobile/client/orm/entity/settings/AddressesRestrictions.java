package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * For which stop roles addresses are restricted. Booking settings hold one per customer type (a
 * restricted role only accepts allowed addresses); an address holds its own as AllowedAddresses
 * (a restricted role does not accept that address). Both live in the same table.
 */
@DatabaseTable(tableName = AddressesRestrictions.TABLE_NAME)
public class AddressesRestrictions extends UuidEntity {

    public static final String TABLE_NAME = "ADDRESSES_RESTRICTIONS";

    /**
     * The subclass shares these columns because both classes map to the same table.
     */
    public static final String PICKUP_RESTRICTED_COLUMN = "PICKUP_RESTRICTED";
    public static final String DROP_RESTRICTED_COLUMN = "DROP_RESTRICTED";
    public static final String INTERMEDIATE_RESTRICTED_COLUMN = "INTERMEDIATE_RESTRICTED";

    @DatabaseField(columnName = PICKUP_RESTRICTED_COLUMN)
    public Boolean pickupRestricted;

    @DatabaseField(columnName = DROP_RESTRICTED_COLUMN)
    public Boolean dropRestricted;

    @DatabaseField(columnName = INTERMEDIATE_RESTRICTED_COLUMN)
    public Boolean intermediateRestricted;

    /**
     * An unset flag counts as not restricted.
     */
    public boolean isRestricted(AddressSearchType addressSearchType) {
        Boolean restricted;
        // A null search type throws NullPointerException at this switch.
        switch (addressSearchType) {
            case PICKUP:
                restricted = pickupRestricted;
                break;
            case DROPOFF:
                restricted = dropRestricted;
                break;
            case INTERMEDIATE:
                restricted = intermediateRestricted;
                break;
            // Any search type other than these three is never restricted.
            default:
                restricted = null;
                break;
        }
        // Comparing with Boolean.TRUE treats null as false without unboxing.
        return Boolean.TRUE.equals(restricted);
    }

    /**
     * The restrictions of one address, kept in the same table as the account's restrictions.
     */
    @DatabaseTable(tableName = AddressesRestrictions.TABLE_NAME)
    public static class AllowedAddresses extends AddressesRestrictions {
    }
}
