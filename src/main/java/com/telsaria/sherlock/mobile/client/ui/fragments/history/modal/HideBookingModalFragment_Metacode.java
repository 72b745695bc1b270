/*
 * Sets HideBookingModalFragment's own logger, named by the class's short name; the base class's
 * logger field of the same name is filled by the base class's binding.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger for HideBookingModalFragment.
 */
public class HideBookingModalFragment_Metacode
        implements Metacode<HideBookingModalFragment>,
        LogMetacode<HideBookingModalFragment> {

    public HideBookingModalFragment_Metacode() {
    }

    public Class<HideBookingModalFragment> getMasterClass() {
        return HideBookingModalFragment.class;
    }

    /**
     * Writes the subclass's field, not the base class field of the same name.
     */
    public void applyLogger(HideBookingModalFragment self, NamedLoggerProvider<?> provider) {
        self.logger = (Logger) provider.get("HideBookingModalFragment");
    }
}
