/*
 * Gives the PayPal account-list modal fragment its named logger and keeps its payment type and
 * account list across state saves. Both retained values go into the Bundle as Serializable entries
 * under keys prefixed with the class name, and restore reads the same keys back into the fields.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.paypal;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.orm.entity.PaymentType;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class PayPalAccountListModalFragment_Metacode implements Metacode<PayPalAccountListModalFragment>, LogMetacode<PayPalAccountListModalFragment>, RetainMetacode<PayPalAccountListModalFragment> {

    @Override
    public Class<PayPalAccountListModalFragment> getMasterClass() {
        return PayPalAccountListModalFragment.class;
    }

    @Override
    public void applyLogger(PayPalAccountListModalFragment master, NamedLoggerProvider<?> log) {
        // The logger is fetched by the fragment's simple name and cast to the app's Logger type,
        // so the provider must hand out that type.
        master.logger = (Logger) log.get("PayPalAccountListModalFragment");
    }

    @Override
    public void applySaveRetains(PayPalAccountListModalFragment master, Bundle state) {
        state.putSerializable("PayPalAccountListModalFragment_paymentType", master.paymentType);
        // The account list is stored as one Serializable, so its elements must be serializable
        // too.
        state.putSerializable("PayPalAccountListModalFragment_accounts", master.accounts);
    }

    @Override
    public void applyRestoreRetains(PayPalAccountListModalFragment master, Bundle state) {
        master.paymentType = (PaymentType) state.getSerializable("PayPalAccountListModalFragment_paymentType");
        // The raw ArrayList cast drops the element type, and a missing key restores null.
        master.accounts = (ArrayList) state.getSerializable("PayPalAccountListModalFragment_accounts");
    }
}
