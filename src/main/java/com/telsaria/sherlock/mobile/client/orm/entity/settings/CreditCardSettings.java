/*
 * Holds the credit card payment configuration as one ORMLite row of CREDIT_CARD_SETTINGS, with
 * each field bound to a column through the name constants above it. The creditCardType column
 * selects the payment provider, and four predicates read it to say which provider or page applies.
 * Two of them also require a second field to be set, so the type alone does not decide them.
 */
package com.telsaria.sherlock.mobile.client.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.dto.enums.CreditCardType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = CreditCardSettings.TABLE_NAME)
public class CreditCardSettings extends UuidEntity {
    public static final String TABLE_NAME = "CREDIT_CARD_SETTINGS";

    public static final String STRIPE_ACCOUNT_COLUMN = "STRIPE_ACCOUNT";
    public static final String CSE_ALGORITHM_CODE_COLUMN = "CSE_ALGORITHM_CODE";
    public static final String CVC_REQUIRED_NEW_PROFILE_CC_COLUMN = "CVC_REQUIRED_NEW_PROFILE_CC";
    public static final String INTERNAL_PAYMENT_PAGE_USED_COLUMN = "INTERNAL_PAYMENT_PAGE_USED";
    public static final String INTERNAL_PAYMENT_PAGE_URL_COLUMN = "INTERNAL_PAYMENT_PAGE_URL";
    public static final String STRIPE_PUBLIC_KEY_COLUMN = "STRIPE_PUBLIC_KEY";
    public static final String CREDIT_CARD_TYPE_COLUMN = "CREDIT_CARD_TYPE";
    public static final String CSE_PUBLIC_KEY_COLUMN = "CSE_PUBLIC_KEY";

    @DatabaseField(columnName = STRIPE_ACCOUNT_COLUMN)
    public String stripeAccount;

    @DatabaseField(columnName = CSE_ALGORITHM_CODE_COLUMN)
    public String cseAlgorithmCode;

    @DatabaseField(columnName = CVC_REQUIRED_NEW_PROFILE_CC_COLUMN)
    public boolean cvcRequiredForNewProfileCreditCard;

    @DatabaseField(columnName = INTERNAL_PAYMENT_PAGE_USED_COLUMN)
    public boolean internalPaymentPageUsed;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = INTERNAL_PAYMENT_PAGE_URL_COLUMN)
    public String internalPaymentPageURL;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = STRIPE_PUBLIC_KEY_COLUMN)
    public String stripePublicKey;

    /**
     * Each predicate below compares this by identity, so a null type, as from an empty column,
     * makes all four return false.
     */
    @DatabaseField(columnName = CREDIT_CARD_TYPE_COLUMN)
    public CreditCardType creditCardType;

    @DatabaseField(columnName = CSE_PUBLIC_KEY_COLUMN)
    public String csePublicKey;

    public boolean isEppNewProvider() {
        return creditCardType == CreditCardType.EPP_NEW;
    }

    public boolean isEppAllProvider() {
        return creditCardType == CreditCardType.EPP_ALL;
    }

    /**
     * True only for CUSTOM with internalPaymentPageUsed set; CUSTOM with the flag false returns
     * false.
     */
    public boolean isMasterCardGateEnabled() {
        return creditCardType == CreditCardType.CUSTOM && internalPaymentPageUsed;
    }

    /**
     * STRIPE alone is not enough: stripePublicKey must also pass StringUtils.isNotEmpty, so a
     * STRIPE row without a key reports false.
     */
    public boolean isStripeProvider() {
        return creditCardType == CreditCardType.STRIPE && StringUtils.isNotEmpty(stripePublicKey);
    }
}
