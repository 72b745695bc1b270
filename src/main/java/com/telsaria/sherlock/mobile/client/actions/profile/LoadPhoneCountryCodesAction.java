/*
 * Builds a list of countries with their telephone calling codes from the runtime's locale data and
 * libphonenumber, not from a server request. Each ISO country gets a localized name, its code and
 * its calling code. Countries without a calling code are dropped, and the rest are sorted by name.
 */
package com.telsaria.sherlock.mobile.client.actions.profile;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.rest.pojo.profile.LoadPhoneCountryCodesResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class LoadPhoneCountryCodesAction extends ClientRestAction<LoadPhoneCountryCodesResponse> {
    protected Context context;
    private PhoneNumberUtil phoneNumberUtil;

    public LoadPhoneCountryCodesAction() {
        // PhoneNumberUtil.getInstance returns the library's shared instance with its loaded
        // metadata.
        phoneNumberUtil = PhoneNumberUtil.getInstance();
    }

    @Override
    protected LoadPhoneCountryCodesResponse execute(ClientRestManager restManager) throws RestError {
        LoadPhoneCountryCodesResponse response = new LoadPhoneCountryCodesResponse();
        response.phoneCountryCodes = new ArrayList<>();
        Locale locale;
        // Two-letter ISO 3166 country codes known to the runtime.
        String[] countries = Locale.getISOCountries();
        PhoneCountryCode phoneCountryCode;
        for (String countryIsoCode : countries) {
            // create locale object from the iso code to get the country name
            locale = new Locale("", countryIsoCode);
            phoneCountryCode = new PhoneCountryCode();
            // The name is shown in the default locale, so names and their sort order follow the
            // device language.
            phoneCountryCode.countryName = locale.getDisplayCountry();
            phoneCountryCode.countryCode = locale.getCountry();
            // libphonenumber returns 0 for regions it has no metadata for; "US", for example,
            // gives 1.
            phoneCountryCode.phoneCode = phoneNumberUtil.getCountryCodeForRegion(phoneCountryCode.countryCode);
            if (phoneCountryCode.phoneCode != 0) { // add only countries that have phone code
                response.phoneCountryCodes.add(phoneCountryCode);
            }
        }
        if (ArrayUtils.isNotEmpty(response.phoneCountryCodes)) {
            Collections.sort(response.phoneCountryCodes, new Comparator<PhoneCountryCode>() {
                @Override
                public int compare(PhoneCountryCode lhs, PhoneCountryCode rhs) {
                    // Compares the lower-cased names char by char rather than with a locale
                    // collator, so a name starting with 'Å' sorts after one starting with 'Z'.
                    return lhs.countryName.toLowerCase().compareTo(rhs.countryName.toLowerCase());
                }
            });
        }
        return response;
    }
}
