/*
 * Supplies the logger of PhoneCountryCodeListFragment: applyLogger fills the fragment's logger
 * field from the provider under that class's simple name, and getMasterClass names the class this
 * applies to.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class PhoneCountryCodeListFragment_Metacode implements Metacode<PhoneCountryCodeListFragment>, LogMetacode<PhoneCountryCodeListFragment> {

    @Override
    public Class<PhoneCountryCodeListFragment> getMasterClass() {
        return PhoneCountryCodeListFragment.class;
    }

    @Override
    public void applyLogger(PhoneCountryCodeListFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("PhoneCountryCodeListFragment");
    }
}
