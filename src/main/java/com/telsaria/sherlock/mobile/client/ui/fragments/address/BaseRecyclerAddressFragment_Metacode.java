/*
 * Wires logging and state retention into BaseRecyclerAddressFragment. The logger is fetched from
 * the provider under the fragment's simple name. The customer and address search types are written
 * to a Bundle and read back from it under the same keys, so changing one key string on only one
 * side loses that value on recreation.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger and keeps the customer and stop types of BaseRecyclerAddressFragment across recreation.
 */
public class BaseRecyclerAddressFragment_Metacode implements Metacode<BaseRecyclerAddressFragment>, LogMetacode<BaseRecyclerAddressFragment>, RetainMetacode<BaseRecyclerAddressFragment> {

    @Override
    public Class<BaseRecyclerAddressFragment> getMasterClass() {
        return BaseRecyclerAddressFragment.class;
    }

    @Override
    public void applyLogger(BaseRecyclerAddressFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("BaseRecyclerAddressFragment");
    }

    @Override
    public void applySaveRetains(BaseRecyclerAddressFragment master, Bundle bundle) {
        bundle.putSerializable("BaseRecyclerAddressFragment_customerType", master.customerType);
        bundle.putSerializable("BaseRecyclerAddressFragment_addressSearchType", master.addressSearchType);
    }

    @Override
    public void applyRestoreRetains(BaseRecyclerAddressFragment master, Bundle bundle) {
        // Bundle.getSerializable returns null for a missing key, so a bundle saved without these
        // entries leaves both fields null.
        master.customerType = (CustomerType) bundle.getSerializable("BaseRecyclerAddressFragment_customerType");
        master.addressSearchType = (AddressSearchType) bundle.getSerializable("BaseRecyclerAddressFragment_addressSearchType");
    }
}
