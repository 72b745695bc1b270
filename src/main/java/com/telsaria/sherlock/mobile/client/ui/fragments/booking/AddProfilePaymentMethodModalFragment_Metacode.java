/*
 * Moves the logger and the retained customer type of the payment-method modal fragment into place.
 * The logger is fetched by name from a provider, and the customer type is written to a Bundle on
 * save and read back on restore under one key.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger and keeps the customer type of AddProfilePaymentMethodModalFragment.
 */
public class AddProfilePaymentMethodModalFragment_Metacode implements Metacode<AddProfilePaymentMethodModalFragment>, LogMetacode<AddProfilePaymentMethodModalFragment>, RetainMetacode<AddProfilePaymentMethodModalFragment> {

    @Override
    public Class<AddProfilePaymentMethodModalFragment> getMasterClass() {
        return AddProfilePaymentMethodModalFragment.class;
    }

    @Override
    public void applyLogger(AddProfilePaymentMethodModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The cast assumes the provider returns this Logger type for the given name.
        master.logger = (Logger) loggerProvider.get("AddProfilePaymentMethodModalFragment");
    }

    @Override
    public void applySaveRetains(AddProfilePaymentMethodModalFragment master, Bundle bundle) {
        // The key must match the one read in applyRestoreRetains. A null customer type is stored
        // as null.
        bundle.putSerializable("AddProfilePaymentMethodModalFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(AddProfilePaymentMethodModalFragment master, Bundle bundle) {
        // A bundle without this key gives null here, so customerType comes back null.
        master.customerType = (CustomerType) bundle.getSerializable("AddProfilePaymentMethodModalFragment_customerType");
    }
}
