/*
 * Prepares a SelectCustomerTypeFragment for use: it sets its logger from a provider under a fixed
 * name, binds its recycler view by resource id, and keeps its customerType across saves through a
 * Bundle. The Activity overload of view binding searches the window's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class SelectCustomerTypeFragment_Metacode implements Metacode<SelectCustomerTypeFragment>,
        LogMetacode<SelectCustomerTypeFragment>, FindViewMetacode<SelectCustomerTypeFragment>,
        RetainMetacode<SelectCustomerTypeFragment> {
    @Override
    public Class<SelectCustomerTypeFragment> getMasterClass() {
        return SelectCustomerTypeFragment.class;
    }

    @Override
    public void applyLogger(SelectCustomerTypeFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("SelectCustomerTypeFragment");
    }

    @Override
    public void applyFindViews(SelectCustomerTypeFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectCustomerTypeFragment master, View view) {
        master.recyclerView = view.findViewById(com.telsaria.sherlock.mobile.client.R.id.selectCustomerTypeFragment_recyclerView);
    }

    @Override
    public void applySaveRetains(SelectCustomerTypeFragment master, Bundle bundle) {
        // customerType is stored under one key that the restore method reads back.
        bundle.putSerializable("SelectCustomerTypeFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(SelectCustomerTypeFragment master, Bundle bundle) {
        // If the key is absent, getSerializable returns null and customerType is set to null,
        // which replaces any value it already had.
        master.customerType = (com.telsaria.sherlock.mobile.client.dto.enums.CustomerType) bundle.getSerializable("SelectCustomerTypeFragment_customerType");
    }
}
