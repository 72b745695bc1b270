/*
 * Fills the logger of BaseBookingConfirmModalFragment and carries its bookingDetails across
 * instance-state saves. applySaveRetains writes the booking into the outgoing Bundle, and
 * applyRestoreRetains reads it back under the same key. The key string must stay identical in both
 * methods, or the restore finds nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the retained bookingDetails for BaseBookingConfirmModalFragment.
 */
public class BaseBookingConfirmModalFragment_Metacode
        implements Metacode<BaseBookingConfirmModalFragment>,
        LogMetacode<BaseBookingConfirmModalFragment>,
        RetainMetacode<BaseBookingConfirmModalFragment> {

    public BaseBookingConfirmModalFragment_Metacode() {
    }

    public Class<BaseBookingConfirmModalFragment> getMasterClass() {
        return BaseBookingConfirmModalFragment.class;
    }

    public void applyLogger(BaseBookingConfirmModalFragment self, NamedLoggerProvider<?> provider) {
        self.logger = (Logger) provider.get("BaseBookingConfirmModalFragment");
    }

    public void applySaveRetains(BaseBookingConfirmModalFragment self, Bundle outState) {
        // putSerializable needs BookingDetails to be Serializable; the booking is stored as it is
        // at save time.
        outState.putSerializable("BaseBookingConfirmModalFragment_bookingDetails", self.bookingDetails);
    }

    public void applyRestoreRetains(BaseBookingConfirmModalFragment self, Bundle savedInstanceState) {
        // Overwrites bookingDetails with whatever is under the key, or with null if nothing was
        // saved there.
        self.bookingDetails = (BookingDetails) savedInstanceState.getSerializable("BaseBookingConfirmModalFragment_bookingDetails");
    }
}
