package com.telsaria.china.utils;

/**
 * Null-safe checks of Boolean values: null is neither true nor false.
 */
public class BooleanUtils {

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /**
     * True for null as well as FALSE.
     */
    public static boolean isNotTrue(Boolean value) {
        return !isTrue(value);
    }

    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }

    /**
     * True for null as well as TRUE, so isNotTrue and isNotFalse can both be true.
     */
    public static boolean isNotFalse(Boolean value) {
        return !isFalse(value);
    }
}
