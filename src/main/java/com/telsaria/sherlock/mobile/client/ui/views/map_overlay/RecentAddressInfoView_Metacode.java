/*
 * Gives a RecentAddressInfoView its logger. getMasterClass names the class this metacode serves,
 * and applyLogger stores the logger the provider returns for that class's simple name.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of RecentAddressInfoView.
 */
public class RecentAddressInfoView_Metacode implements Metacode<RecentAddressInfoView>, LogMetacode<RecentAddressInfoView> {
    @Override
    public Class<RecentAddressInfoView> getMasterClass() {
        return RecentAddressInfoView.class;
    }

    @Override
    public void applyLogger(RecentAddressInfoView master, NamedLoggerProvider<?> loggerProvider) {
        // The cast throws ClassCastException if the provider returns an object of another type.
        master.logger = (Logger) loggerProvider.get("RecentAddressInfoView");
    }
}
