/*
 * Supplies AirlinesFragment with a logger, its search toolbar view, and saving and restoring of
 * customerType across instance-state bundles. The logger is fetched from the provider under the
 * fixed name "AirlinesFragment", and the toolbar is found by id. customerType is written and read
 * under one shared bundle key, so a recreated fragment gets back the customer type it had before.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings("all")
public class AirlinesFragment_Metacode implements Metacode<AirlinesFragment>, LogMetacode<AirlinesFragment>, FindViewMetacode<AirlinesFragment>, RetainMetacode<AirlinesFragment> {

    @Override
    public Class<AirlinesFragment> getMasterClass() {
        return AirlinesFragment.class;
    }

    @Override
    public void applyLogger(final AirlinesFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("AirlinesFragment");
    }

    @Override
    public void applyFindViews(final AirlinesFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(final AirlinesFragment master, View view) {
        master.searchToolbarView = (SearchToolbarView) view.findViewById(R.id.search_toolbar);
    }

    @Override
    public void applySaveRetains(final AirlinesFragment master, Bundle outState) {
        // This key must match the one read in applyRestoreRetains, and CustomerType goes into the
        // bundle as a Serializable.
        outState.putSerializable("AirlinesFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(final AirlinesFragment master, Bundle savedInstanceState) {
        // If the bundle lacks the key, getSerializable returns null and customerType becomes null.
        master.customerType = (CustomerType) savedInstanceState.getSerializable("AirlinesFragment_customerType");
    }
}
