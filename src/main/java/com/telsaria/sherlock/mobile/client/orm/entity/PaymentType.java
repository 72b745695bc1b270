package com.telsaria.sherlock.mobile.client.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A way to pay for a booking (cash, account, card, PayPal, ...) offered to one customer type.
 * Types whose creditCardsAvailable is set are paid with a saved credit card.
 */
@DatabaseTable(tableName = PaymentType.TABLE_NAME)
public class PaymentType extends BaseCustomerEntity implements Comparable<PaymentType> {

    public static final String TABLE_NAME = "PAYMENT_TYPE";

    public static final String CODE_COLUMN = "CODE";
    public static final String NAME_COLUMN = "NAME";
    public static final String AVAILABLE_COLUMN = "AVAILABLE";
    public static final String UNAVAILABLE_MESSAGE_COLUMN = "UNAVAILABLE_MESSAGE";
    public static final String DEFAULT_TYPE_COLUMN = "DEFAULT_TYPE";
    public static final String CREDIT_CARDS_AVAILABLE_COLUMN = "CREDIT_CARDS_AVAILABLE";
    public static final String CVC_REQUIRED_FOR_NEW_CREDIT_CARDS_COLUMN = "CVC_REQUIRED_FOR_NEW_CREDIT_CARDS";
    public static final String PAY_IN_CAR_COLUMN = "PAY_IN_CAR";
    public static final String ASK_REFERENCE_COLUMN = "ASK_REFERENCE";

    @DatabaseField(columnName = CODE_COLUMN)
    public String code;

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    /**
     * Primitive flags are never null. Boxed fields below, such as creditCardsAvailable, can be
     * null and need checking before unboxing.
     */
    @DatabaseField(columnName = AVAILABLE_COLUMN)
    public boolean available;

    @DatabaseField(columnName = UNAVAILABLE_MESSAGE_COLUMN)
    public String unavailableMessage;

    @DatabaseField(columnName = DEFAULT_TYPE_COLUMN)
    public boolean defaultType;

    @DatabaseField(columnName = CREDIT_CARDS_AVAILABLE_COLUMN)
    public Boolean creditCardsAvailable;

    @DatabaseField(columnName = CVC_REQUIRED_FOR_NEW_CREDIT_CARDS_COLUMN)
    public boolean cvcRequiredForNewCreditCards;

    @DatabaseField(columnName = PAY_IN_CAR_COLUMN)
    public boolean payInCar;

    @DatabaseField(columnName = ASK_REFERENCE_COLUMN)
    public Boolean askReference;

    /**
     * The default type comes first, the others follow by name, ignoring case; types without a
     * name go last.
     */
    @Override
    public int compareTo(PaymentType other) {
        // The default decides before names are compared, so a default type with no name still
        // sorts first. Several defaults sort among themselves by name.
        if (defaultType != other.defaultType) {
            return defaultType ? -1 : 1;
        }
        if (name == null || other.name == null) {
            // Both names null gives 0. A null name on this side gives 1, so this type goes after;
            // a null name on the other side gives -1.
            return name == null ? (other.name == null ? 0 : 1) : -1;
        }
        // Example: "cash" against "Card" puts "Card" first, because case is ignored and 'a' sorts
        // before 's'.
        return name.compareToIgnoreCase(other.name);
    }
}
