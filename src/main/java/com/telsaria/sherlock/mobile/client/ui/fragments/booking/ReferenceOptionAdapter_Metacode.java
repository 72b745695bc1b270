/*
 * Names the logger of ReferenceOptionAdapter, and saves and restores its customer type and current
 * value in a Bundle under keys prefixed with the class name.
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
 * Names the logger and keeps the customer type and the current value of ReferenceOptionAdapter.
 */
public class ReferenceOptionAdapter_Metacode implements Metacode<ReferenceOptionAdapter>, LogMetacode<ReferenceOptionAdapter>, RetainMetacode<ReferenceOptionAdapter> {

    @Override
    public Class<ReferenceOptionAdapter> getMasterClass() {
        return ReferenceOptionAdapter.class;
    }

    @Override
    public void applyLogger(ReferenceOptionAdapter master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("ReferenceOptionAdapter");
    }

    @Override
    public void applySaveRetains(ReferenceOptionAdapter master, Bundle bundle) {
        bundle.putSerializable("ReferenceOptionAdapter_customerType", master.customerType);
        // The current value is stored as a plain string and the customer type as a Serializable.
        bundle.putString("ReferenceOptionAdapter_currentValue", master.currentValue);
    }

    @Override
    public void applyRestoreRetains(ReferenceOptionAdapter master, Bundle bundle) {
        // Keys missing from the bundle restore both fields as null.
        master.customerType = (CustomerType) bundle.getSerializable("ReferenceOptionAdapter_customerType");
        master.currentValue = bundle.getString("ReferenceOptionAdapter_currentValue");
    }
}
