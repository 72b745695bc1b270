package com.telsaria.sherlock.mobile.client.app.utils;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.telsaria.china.utils.StringUtils;

/**
 * Phone numbers as the app keeps them: the country phone code followed by the national number,
 * digits only ("442079460958"). Region codes are ISO 3166 codes ("GB"); "ZZ" means unknown.
 */
public class PhoneNumberUtils {
    public static final String UNKNOWN_REGION = "ZZ";

    private static final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    /**
     * Formats a national number as it is being typed for the country. A leading "+" or "00"
     * followed by the country's own phone code is taken off first, so a pasted international
     * number shows in national form.
     */
    public static String format(String nationalNumber, String countryCode, int phoneCode) {
        // The "+" is kept so the prefix checks below can see it. With phoneCode 44, "+44 20 7946
        // 0958" becomes "2079460958".
        String number = nationalNumber.replaceAll("[^0-9+]", "");
        String ownPrefix = String.valueOf(phoneCode);
        // Only the country's own code is taken off. A number with another code keeps its "+" and
        // that code.
        if (number.startsWith("+" + ownPrefix)) {
            number = number.substring(1 + ownPrefix.length());
        } else if (number.startsWith("00" + ownPrefix)) {
            number = number.substring(2 + ownPrefix.length());
        }

        // An empty country code falls back to the main region of the phone code. An unknown phone
        // code gives "ZZ".
        String region = StringUtils.isNotEmpty(countryCode) ? countryCode : phoneNumberUtil.getRegionCodeForCountryCode(phoneCode);
        AsYouTypeFormatter formatter = phoneNumberUtil.getAsYouTypeFormatter(region);
        // With no digits the result stays "".
        String formatted = "";
        for (char c : number.toCharArray()) {
            // inputDigit returns the whole text formatted so far, so only the last result is kept.
            formatted = formatter.inputDigit(c);
        }
        return formatted;
    }

    /**
     * The region of a full number; UNKNOWN_REGION when it does not parse or fits no region.
     */
    public static String getCountryCodeByPhoneNumber(String phoneNumber) {
        Phonenumber.PhoneNumber parsedNumber = getNationalPhoneNumber(phoneNumber);
        if (parsedNumber == null) {
            return UNKNOWN_REGION;
        }
        String region = phoneNumberUtil.getRegionCodeForNumber(parsedNumber);
        return region != null ? region : UNKNOWN_REGION;
    }

    /**
     * The phone code a full number starts with, read with the region as a hint; the region's own
     * code when the number does not parse.
     */
    public static int getPhoneCodeFromPhoneNumber(String phoneNumber, String countryCode) {
        try {
            // A "+" is always put in front, so the leading digits are read as the phone code.
            // countryCode only matters when parsing fails.
            return phoneNumberUtil.parse(getFullNumber(getFullNumberWithoutFormatter(phoneNumber)), countryCode).getCountryCode();
        } catch (NumberParseException e) {
            // A null or unknown region gives 0.
            return getPhoneCodeByCountryCode(countryCode);
        }
    }

    public static int getPhoneCodeByCountryCode(String countryCode) {
        return phoneNumberUtil.getCountryCodeForRegion(countryCode);
    }

    /**
     * The parsed form of a full number, or null when it does not parse.
     */
    public static Phonenumber.PhoneNumber getNationalPhoneNumber(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            return null;
        }
        try {
            // "ZZ" is enough here, because the number always starts with "+".
            return phoneNumberUtil.parse(getFullNumber(getFullNumberWithoutFormatter(phoneNumber)), UNKNOWN_REGION);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /**
     * A full number in the international format, "+44 20 7946 0958" for "442079460958"; the
     * number as given when it does not parse.
     */
    public static String getFormattedValue(String phoneNumber) {
        Phonenumber.PhoneNumber parsedNumber = getNationalPhoneNumber(phoneNumber);
        if (parsedNumber == null) {
            return phoneNumber;
        }
        return phoneNumberUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    /**
     * The number with the international "+" in front, added when missing.
     */
    public static String getFullNumber(String phoneNumber) {
        // Null and "" are returned unchanged.
        if (StringUtils.isEmpty(phoneNumber) || phoneNumber.startsWith("+")) {
            return phoneNumber;
        }
        return "+" + phoneNumber;
    }

    /**
     * The digits of a number without the "+" and the formatting characters.
     */
    public static String getFullNumberWithoutFormatter(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        // The "+" goes too, so "+44 20" gives "4420".
        return phoneNumber.replaceAll("\\D", "");
    }

    /**
     * Whether the number is a valid number, read with the region for a number without its phone
     * code.
     */
    public static boolean validatePhoneNumber(String phoneNumber, String countryCode) {
        if (StringUtils.isEmpty(phoneNumber)) {
            return false;
        }
        try {
            // The number is parsed as given. A number starting with "+" uses its own phone code,
            // and any other number is read with countryCode.
            return phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phoneNumber, countryCode));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
