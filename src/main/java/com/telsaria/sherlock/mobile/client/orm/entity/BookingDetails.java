/*
 * Maps one booking to the BOOKING_DETAILS table through ORMLite annotations, with the column-name
 * constants feeding those annotations so the names live in one place. Scalar columns hold the
 * job's own data, and foreign fields point at rows in other entity tables. Four eager foreign
 * collections pull in stops, instructions, references and passengers, which point back here
 * through a BOOKING_DETAILS_ID column. The int version column is exposed through getVersion for
 * VersionedEntity, and the hidden flag stays in memory only.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.VersionedEntity;
import com.telsaria.sherlock.mobile.client.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.dto.history.PromoCode;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = BookingDetails.TABLE_NAME)
public class BookingDetails extends BaseCustomerEntity implements VersionedEntity {

    /**
     * Changing any of these strings renames the database column that the annotated field maps to,
     * so rows already stored would no longer line up.
     */
    public static final String TABLE_NAME = "BOOKING_DETAILS";

    public static final String JOB_DATE_COLUMN = "JOB_DATE";

    public static final String NOTES_COLUMN = "NOTES";
    public static final String ASAP_COLUMN = "ASAP";
    public static final String FAVOURITE_COLUMN = "FAVOURITE";
    public static final String FAVOURITE_NAME_COLUMN = "FAVOURITE_NAME";
    public static final String RATE_COLUMN = "RATE";
    public static final String STATUS_COLUMN = "STATUS";
    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String CANCELLABLE_COLUMN = "CANCELLABLE";
    public static final String AMENDABLE_COLUMN = "AMENDABLE";
    public static final String RATE_SKIPPED_COLUMN = "RATE_SKIPPED";
    public static final String SHAREABLE_COLUMN = "SHAREABLE";
    public static final String ACCOUNT_COLUMN = "ACCOUNT";
    public static final String BIG_BAGS_NUMBER_COLUMN = "BIG_BAGS_NUMBER";
    public static final String SMALL_BAGS_NUMBER_COLUMN = "SMALL_BAGS_NUMBER";
    public static final String NUMBER_OF_PASSENGERS_COLUMN = "NUMBER_OF_PASSENGERS";

    public static final String LOYALTY_CARD_ID_COLUMN = "LOYALTY_CARD_ID";
    public static final String SERVICE_ID_COLUMN = "SERVICE_ID";
    public static final String VOUCHER_ID_COLUMN = "VOUCHER_ID";
    public static final String PRICE_ID_COLUMN = "PRICE_ID";
    public static final String DRIVER_ID_COLUMN = "DRIVER_ID";
    public static final String ROUTE_INFO_ID_COLUMN = "ROUTE_INFO_ID";
    public static final String PROMO_CODE_ID_COLUMN = "PROMO_CODE_ID";
    public static final String CREDIT_CARD_ID_COLUMN = "CREDIT_CARD_ID";
    public static final String PAYMENT_TYPE_ID_COLUMN = "PAYMENT_TYPE_ID";
    public static final String PAY_PAL_ACCOUNT_ID_COLUMN = "PAY_PAL_ACCOUNT_ID";
    public static final String EXT_PRICE_ID_COLUMN = "EXT_PRICE_ID";

    public static final String CONTACT_ID_COLUMN = "CONTACT_ID";

    @DatabaseField(columnName = JOB_DATE_COLUMN)
    public Date date;

    @DatabaseField(columnName = NOTES_COLUMN)
    public String notes;
    /**
     * Boxed types such as Boolean and Integer let a column stay null when the value was never set;
     * favourite is a primitive instead, and its defaultValue of false fills the column when
     * nothing else is given.
     */
    @DatabaseField(columnName = ASAP_COLUMN)
    public Boolean asap;
    @DatabaseField(columnName = FAVOURITE_COLUMN, defaultValue = "false")
    public boolean favourite;
    @DatabaseField(columnName = FAVOURITE_NAME_COLUMN)
    public String favouriteName;
    @DatabaseField(columnName = RATE_COLUMN)
    public Integer rate;
    @DatabaseField(columnName = STATUS_COLUMN)
    public BookingStatus status;
    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;
    @DatabaseField(columnName = CANCELLABLE_COLUMN)
    public Boolean cancellable;
    @DatabaseField(columnName = AMENDABLE_COLUMN)
    public Boolean amendable;
    @DatabaseField(columnName = RATE_SKIPPED_COLUMN)
    public Boolean rateSkipped;
    @DatabaseField(columnName = SHAREABLE_COLUMN)
    public Boolean shareable;
    @DatabaseField(columnName = ACCOUNT_COLUMN)
    public String account;
    @DatabaseField(columnName = BIG_BAGS_NUMBER_COLUMN)
    public Integer bigBagsNumber;
    @DatabaseField(columnName = SMALL_BAGS_NUMBER_COLUMN)
    public Integer smallBagsNumber;
    @DatabaseField(columnName = NUMBER_OF_PASSENGERS_COLUMN)
    public Integer numberOfPassengers;

    /**
     * Each foreign field stores only the referenced row's id in its _ID column; price and extPrice
     * both point at the Price table but through separate columns, so a booking can hold two
     * distinct prices.
     */
    @Cascade
    @DatabaseField(columnName = LOYALTY_CARD_ID_COLUMN, foreign = true)
    public LoyaltyCard loyaltyCard;
    @Cascade
    @DatabaseField(columnName = SERVICE_ID_COLUMN, foreign = true)
    public JobService service;
    @Cascade
    @DatabaseField(columnName = VOUCHER_ID_COLUMN, foreign = true)
    public Voucher voucher;
    @Cascade
    @DatabaseField(columnName = PRICE_ID_COLUMN, foreign = true)
    public Price price;
    @Cascade
    @DatabaseField(columnName = EXT_PRICE_ID_COLUMN, foreign = true)
    public Price extPrice;
    @Cascade
    @DatabaseField(columnName = DRIVER_ID_COLUMN, foreign = true)
    public Driver driver;
    @Cascade
    @DatabaseField(columnName = ROUTE_INFO_ID_COLUMN, foreign = true)
    public RouteInfo routeInfo;
    @Cascade
    @DatabaseField(columnName = PROMO_CODE_ID_COLUMN, foreign = true)
    public PromoCode promoCode;
    @Cascade
    @DatabaseField(columnName = PAYMENT_TYPE_ID_COLUMN, foreign = true)
    public PaymentType paymentType;
    @Cascade
    @DatabaseField(columnName = CREDIT_CARD_ID_COLUMN, foreign = true)
    public ShortCreditCard creditCard;
    @Cascade
    @DatabaseField(columnName = PAY_PAL_ACCOUNT_ID_COLUMN, foreign = true)
    public PayPalAccount payPalAccount;

    @Cascade
    @DatabaseField(columnName = CONTACT_ID_COLUMN, foreign = true)
    public Contact contact;

    /**
     * With eager set to true, ORMLite loads every stop when the booking is read, and
     * orderColumnName sorts them by the ORDER column; the other three collections have no order
     * column, so their order is whatever the query returns.
     */
    @ForeignCollectionField(columnName = "BOOKING_DETAILS_ID", eager = true, orderColumnName = "ORDER")
    public Collection<Stop> stops;

    @ForeignCollectionField(columnName = "BOOKING_DETAILS_ID", eager = true)
    public Collection<SpecialInstruction> instructions;

    @ForeignCollectionField(columnName = "BOOKING_DETAILS_ID", eager = true)
    public Collection<Reference> references;

    /**
     * passengers is a collection of Contact rows linked by BOOKING_DETAILS_ID, separate from the
     * single contact reached through CONTACT_ID.
     */
    @ForeignCollectionField(columnName = "BOOKING_DETAILS_ID", eager = true)
    public Collection<Contact> passengers;

    @DatabaseField(canBeNull = false, columnName = "VERSION")
    public int version;

    /**
     * Returns the stops collection viewed as a List without copying it; the stored collection must
     * be a List or the cast throws ClassCastException, and the method returns null when stops is
     * null.
     */
    public List<Stop> getStops() {
        return (List<Stop>) stops;
    }

    @Override
    public int getVersion() {
        return version;
    }

    public boolean hidden;
}
