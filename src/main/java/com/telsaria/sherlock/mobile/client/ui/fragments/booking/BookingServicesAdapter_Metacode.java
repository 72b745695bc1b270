/*
 * Supplies BookingServicesAdapter's logger under the fixed name "BookingServicesAdapter"; the
 * adapter requests it through MetaHelper.createLoggers in its constructor.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger of BookingServicesAdapter.
 */
public class BookingServicesAdapter_Metacode implements Metacode<BookingServicesAdapter>, LogMetacode<BookingServicesAdapter> {

    @Override
    public Class<BookingServicesAdapter> getMasterClass() {
        return BookingServicesAdapter.class;
    }

    @Override
    public void applyLogger(BookingServicesAdapter master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("BookingServicesAdapter");
    }
}
