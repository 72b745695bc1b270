package com.telsaria.sherlock.mobile.client.resources;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Looks up the flag picture of a country by its ISO 3166 code in the flag table of
 * {@link R.drawable}, where each flag is named by the code in lower case ("gb" for "GB").
 */
public class CountryFlagResourceHelper {
    /**
     * "do" is a Java keyword, so the flag of the Dominican Republic has its own name.
     */
    private static final String DOMINICAN_REPUBLIC_CODE = "do";
    private static final String DOMINICAN_REPUBLIC_FLAG = "dominican";
    private static final String UNKNOWN_FLAG = "unknown_flag";

    /**
     * A country without a flag of its own gets the unknown flag. Throws when the id does not stand
     * for that flag in the app's resources.
     */
    public static int getCountryFlagResId(Context context, String countryCode) throws IllegalAccessException {
        // Locale.US keeps lower-casing independent of the device locale, so a Turkish locale
        // cannot turn "IN" into a dotless-i name. A null code throws NullPointerException here.
        String name = countryCode.toLowerCase(Locale.US);
        if (DOMINICAN_REPUBLIC_CODE.equals(name)) {
            name = DOMINICAN_REPUBLIC_FLAG;
        }

        int resId;
        try {
            resId = R.drawable.class.getField(name).getInt(null);
        } catch (NoSuchFieldException e) {
            // The name switches too, so the entry-name check below compares against the unknown
            // flag.
            name = UNKNOWN_FLAG;
            try {
                resId = R.drawable.class.getField(name).getInt(null);
            } catch (NoSuchFieldException unknownFlagMissing) {
                // A missing unknown flag is reported like a mismatched entry.
                throw new Resources.NotFoundException("no flag for " + countryCode);
            }
        }

        if (!name.equals(context.getResources().getResourceEntryName(resId))) {
            throw new Resources.NotFoundException("no flag for " + countryCode);
        }
        return resId;
    }
}
