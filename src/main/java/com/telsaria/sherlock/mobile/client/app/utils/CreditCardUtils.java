package com.telsaria.sherlock.mobile.client.app.utils;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.dto.booking.CreditCardDto;

/**
 * Static helpers for card numbers as typed, shown or stored. Only digits count towards a card
 * number.
 */
public class CreditCardUtils {
    public static final String ADYEN_CSE_ALGORITHM = "ADYEN";
    private static final char MASK_CHAR = '*';

    /**
     * The scheme of a number as typed; spaces and other separators are ignored. Schemes are tried
     * in declaration order, so the more specific prefixes come first there.
     */
    public static CreditCardNumberType getCreditCardTypeByNumber(String number) {
        // Null is read as an empty number. A masked number keeps only its visible digits, so
        // "****1234" is matched on "1234".
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (!digits.isEmpty()) {
            for (CreditCardNumberType type : CreditCardNumberType.values()) {
                if (type.matches(digits)) {
                    return type;
                }
            }
        }
        // Null, an empty number or one no scheme matches all give DEFAULT.
        return CreditCardNumberType.DEFAULT;
    }

    public static String getCreditCardTypeNameByNumber(CreditCardDto creditCard) {
        // creditCard must not be null. A null number in it gives DEFAULT's id.
        return getCreditCardTypeByNumber(creditCard.number).getId();
    }

    /**
     * Every digit but the last four is replaced by the mask character and separators are dropped:
     * "4111 1111 1111 1234" gives "************1234".
     */
    public static String maskedCreditCardNumber(String number) {
        if (StringUtils.isEmpty(number)) {
            return number;
        }
        // The mask character is kept, so a number that is already masked comes back unchanged.
        String digits = number.replaceAll("[^0-9" + MASK_CHAR + "]", "");
        StringBuilder masked = new StringBuilder(digits.length());
        for (int i = 0; i < digits.length(); i++) {
            // A number of four digits or fewer is not masked at all: "123" gives "123".
            masked.append(i < digits.length() - 4 ? MASK_CHAR : digits.charAt(i));
        }
        return masked.toString();
    }

    public static boolean isMaskedCreditCardNumber(String number) {
        // A single mask character anywhere is enough.
        return number != null && number.indexOf(MASK_CHAR) >= 0;
    }

    public static boolean isAdyenCCProvider(String cseAlgorithmCode) {
        // Case does not matter, and null gives false.
        return ADYEN_CSE_ALGORITHM.equalsIgnoreCase(cseAlgorithmCode);
    }

    /**
     * The picture of a scheme given by its id; an unknown id gives the plain card picture.
     */
    public static int getCreditCardNumberTypeResourceId(String creditCardNumberTypeId) {
        switch (CreditCardNumberType.getById(creditCardNumberTypeId)) {
            case VISA:
                return R.drawable.ic_credit_card_visa;
            case MASTERCARD:
                return R.drawable.ic_credit_card_mastercard;
            case AMEX:
                return R.drawable.ic_credit_card_amex;
            case DINERS:
                return R.drawable.ic_credit_card_diners;
            case DISCOVER:
                return R.drawable.ic_credit_card_discover;
            case JCB:
                return R.drawable.ic_credit_card_jcb;
            case MAESTRO:
                return R.drawable.ic_credit_card_maestro;
            default:
                return R.drawable.ic_credit_card_number;
        }
    }
}
