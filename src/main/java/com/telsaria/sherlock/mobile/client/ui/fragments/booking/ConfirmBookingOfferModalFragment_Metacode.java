/*
 * Saves and restores ConfirmBookingOfferModalFragment's price state across recreation and assigns
 * its logger. The three retained fields are stored under keys prefixed with the class name, and
 * both methods must agree on those keys.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ConfirmBookingOfferModalFragment_Metacode
    implements Metacode<ConfirmBookingOfferModalFragment>, LogMetacode<ConfirmBookingOfferModalFragment>, RetainMetacode<ConfirmBookingOfferModalFragment>
{
    @Override
    public Class<ConfirmBookingOfferModalFragment> getMasterClass() {
        return ConfirmBookingOfferModalFragment.class;
    }

    @Override
    public void applyLogger(ConfirmBookingOfferModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger)loggerProvider.get("ConfirmBookingOfferModalFragment");
    }

    @Override
    public void applySaveRetains(ConfirmBookingOfferModalFragment master, Bundle outState) {
        // Primitive boolean, so it uses putBoolean instead of Serializable.
        outState.putBoolean("ConfirmBookingOfferModalFragment_showPrice", master.showPrice);
        outState.putSerializable("ConfirmBookingOfferModalFragment_price", master.price);
        outState.putSerializable("ConfirmBookingOfferModalFragment_extPrice", master.extPrice);
    }

    @Override
    public void applyRestoreRetains(ConfirmBookingOfferModalFragment master, Bundle inState) {
        // If the key is missing, Bundle.getBoolean returns false and the price getters return
        // null.
        master.showPrice = inState.getBoolean("ConfirmBookingOfferModalFragment_showPrice");
        master.price = (Price)inState.getSerializable("ConfirmBookingOfferModalFragment_price");
        master.extPrice = (Price)inState.getSerializable("ConfirmBookingOfferModalFragment_extPrice");
    }

}
