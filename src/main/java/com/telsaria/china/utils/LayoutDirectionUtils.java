package com.telsaria.china.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LayoutDirectionUtils {

    /**
     * True when the current default locale is written right to left.
     */
    public static boolean isRtl() {
        // Reads the default locale on each call, so a locale change shows up at once.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
