package com.telsaria.china.utils;

import java.util.TimeZone;

public class DateUtils {

    /**
     * Offset of the default time zone from UTC at the current moment, in minutes (DST included).
     */
    public static int getOffsetFromUtc() {
        // e.g. UTC+05:30 gives 19800000 ms, so 330.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }
}
