/*
 * Maps one customer type's booking options to a BOOKING_SETTINGS row: flags and limits as columns,
 * plus eight foreign references to separately stored settings rows. The three ProfileSettings
 * fields point into the same PROFILE_SETTINGS table through different columns, so contact,
 * passenger and caller each have their own row, and addressesRestrictions points into the table
 * that also holds the per-address AllowedAddresses rows.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * What the booking screens offer to one customer type. The three profile settings describe how
 * the booking's contact, its passengers and a corporate caller are chosen.
 */
@DatabaseTable(tableName = BookingSettings.TABLE_NAME)
public class BookingSettings extends UuidEntity {

    public static final String TABLE_NAME = "BOOKING_SETTINGS";

    /**
     * Column names used by the annotations; DESTINATION_UNKNOWN_USED keeps the _COLUMN suffix in
     * its stored name, so queries must go through the constant.
     */
    public static final String CUSTOMER_TYPE_COLUMN = "CUSTOMER_TYPE";
    public static final String SHOW_PASSENGERS_COLUMN = "SHOW_PASSENGERS";
    public static final String ETA_DURATION_MINUTES_COLUMN = "ETA_DURATION_MINUTES";
    public static final String CAN_ENTER_REFERRAL_CODE_COLUMN = "CAN_ENTER_REFERRAL_CODE";
    public static final String SHOW_PRICE_COLUMN = "SHOW_PRICE";
    public static final String SHOW_PRICE_DESTINATION_UNKNOWN_COLUMN = "SHOW_PRICE_DESTINATION_UNKNOWN";
    public static final String SHIP_TERMINAL_PREBOOK_AVAILABLE_COLUMN = "SHIP_TERMINAL_PREBOOK_AVAILABLE";
    public static final String DESTINATION_UNKNOWN_USED_COLUMN = "DESTINATION_UNKNOWN_USED_COLUMN";
    public static final String DISCOUNT_SETTINGS_ID_COLUMN = "DISCOUNT_SETTINGS_ID";
    public static final String CREDIT_CARD_SETTINGS_ID_COLUMN = "CREDIT_CARD_SETTINGS_ID";
    public static final String JOB_OFFER_SETTINGS_ID_COLUMN = "JOB_OFFER_SETTINGS_ID";
    public static final String ARRIVAL_PICKUP_DELAY_SETTINGS_ID_COLUMN = "ARRIVAL_PICKUP_DELAY_SETTINGS_ID";
    public static final String CONTACT_SETTINGS_ID_COLUMN = "CONTACT_SETTINGS_ID";
    public static final String PASSENGER_SETTINGS_ID_COLUMN = "PASSENGER_SETTINGS_ID";
    public static final String CALLER_SETTINGS_ID_COLUMN = "CALLER_SETTINGS_ID";
    public static final String ADDRESSES_RESTRICTIONS_ID_COLUMN = "ADDRESSES_RESTRICTIONS_ID";

    /**
     * ORMLite stores an enum by its constant name by default, so renaming a CustomerType constant
     * stops older rows from matching it.
     */
    @DatabaseField(columnName = CUSTOMER_TYPE_COLUMN)
    public CustomerType customerType;

    /**
     * The boxed flags keep null (no value stored) apart from false; only destinationUnknownUsed is
     * primitive and reads false when never set.
     */
    @DatabaseField(columnName = SHOW_PASSENGERS_COLUMN)
    public Boolean showPassengers;

    /**
     * The longest delay, in minutes, a pickup may be set after the passenger's arrival.
     */
    @DatabaseField(columnName = ETA_DURATION_MINUTES_COLUMN)
    public Integer etaDurationMinutes;

    @DatabaseField(columnName = CAN_ENTER_REFERRAL_CODE_COLUMN)
    public Boolean canEnterReferralCode;

    /**
     * Whether prices are shown for bookings with a known destination; unset means shown.
     */
    @DatabaseField(columnName = SHOW_PRICE_COLUMN)
    public Boolean showPrice;

    /**
     * Counterpart of showPrice for bookings whose destination is unknown.
     */
    @DatabaseField(columnName = SHOW_PRICE_DESTINATION_UNKNOWN_COLUMN)
    public Boolean showPriceDestinationUnknown;

    @DatabaseField(columnName = SHIP_TERMINAL_PREBOOK_AVAILABLE_COLUMN)
    public Boolean shipTerminalPrebookAvailable;

    @DatabaseField(columnName = DESTINATION_UNKNOWN_USED_COLUMN)
    public boolean destinationUnknownUsed;

    /**
     * Each foreign column stores only the child row's id; with ORMLite defaults, a loaded
     * BookingSettings holds child objects with just that id until they are refreshed.
     */
    @Cascade
    @DatabaseField(columnName = DISCOUNT_SETTINGS_ID_COLUMN, foreign = true)
    public DiscountSettings discountSettings;

    @Cascade
    @DatabaseField(columnName = CREDIT_CARD_SETTINGS_ID_COLUMN, foreign = true)
    public CreditCardSettings creditCardSettings;

    /**
     * JobOfferSettings has no columns besides its id.
     */
    @Cascade
    @DatabaseField(columnName = JOB_OFFER_SETTINGS_ID_COLUMN, foreign = true)
    public JobOfferSettings jobOfferSettings;

    /**
     * Holds the default delay per transport type, while etaDurationMinutes above caps the delay.
     */
    @Cascade
    @DatabaseField(columnName = ARRIVAL_PICKUP_DELAY_SETTINGS_ID_COLUMN, foreign = true)
    public ArrivalPickupDelaySettings arrivalPickupDelaySettings;

    /**
     * Three references to the same ProfileSettings type, one each for contact, passengers and
     * caller; as separate columns, they may point to rows with different values.
     */
    @Cascade
    @DatabaseField(columnName = CONTACT_SETTINGS_ID_COLUMN, foreign = true)
    public ProfileSettings contactSettings;

    @Cascade
    @DatabaseField(columnName = PASSENGER_SETTINGS_ID_COLUMN, foreign = true)
    public ProfileSettings passengerSettings;

    @Cascade
    @DatabaseField(columnName = CALLER_SETTINGS_ID_COLUMN, foreign = true)
    public ProfileSettings callerSettings;

    /**
     * Restricts pickup, drop or intermediate addresses of this customer type to the allowed ones.
     */
    @Cascade
    @DatabaseField(columnName = ADDRESSES_RESTRICTIONS_ID_COLUMN, foreign = true)
    public AddressesRestrictions addressesRestrictions;
}
