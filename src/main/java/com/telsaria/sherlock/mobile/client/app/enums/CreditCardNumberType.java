/*
 * Pairs each card scheme id with a regex on the leading digits. matches tests a digit string
 * against that regex, and getById maps a stored id back to its type, falling back to DEFAULT.
 */
package com.telsaria.sherlock.mobile.client.app.enums;

import com.telsaria.china.IdEnum;

import java.util.regex.Pattern;

/**
 * Card schemes told apart by the leading digits of the card number. DEFAULT stands for a number
 * no scheme matches (yet).
 */
public enum CreditCardNumberType implements IdEnum<String> {
    VISA("VISA", "^4"),
    MASTERCARD("MASTERCARD", "^(5[1-5]|2[2-7])"),
    AMEX("AMEX", "^3[47]"),
    DINERS("DINERS", "^3(0[0-5]|[689])"),
    /**
     * The prefixes overlap: "6011…" matches both DISCOVER and MAESTRO (6 followed by any digit).
     * Which one wins depends on the order types are tested; values() lists DISCOVER first.
     */
    DISCOVER("DISCOVER", "^6(011|4[4-9]|5)"),
    JCB("JCB", "^35"),
    MAESTRO("MAESTRO", "^(50|5[6-9]|6[0-9])"),
    DEFAULT("DEFAULT", null);

    private String id;
    private Pattern prefix;

    private CreditCardNumberType(String id, String prefix) {
        this.id = id;
        this.prefix = prefix != null ? Pattern.compile(prefix) : null;
    }

    @Override
    public String getId() {
        return id;
    }

    public boolean matches(String digits) {
        // find together with the ^ anchor checks only the start of the string. DEFAULT has no
        // pattern, so it never matches.
        return prefix != null && prefix.matcher(digits).find();
    }

    public static CreditCardNumberType getById(String id) {
        for (CreditCardNumberType type : values()) {
            // Comparison ignores case; an unknown id, and also null, matches nothing and gives
            // DEFAULT.
            if (type.id.equalsIgnoreCase(id)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
