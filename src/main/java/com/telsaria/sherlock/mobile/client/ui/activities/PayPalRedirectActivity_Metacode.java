/*
 * Gives PayPalRedirectActivity its logger, taken from the provider under the name
 * "PayPalRedirectActivity"; no views are bound and nothing is injected. The cast assumes the
 * provider returns the app's Logger type.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class PayPalRedirectActivity_Metacode implements Metacode<PayPalRedirectActivity>, LogMetacode<PayPalRedirectActivity> {

    @Override
    public Class<PayPalRedirectActivity> getMasterClass() {
        return PayPalRedirectActivity.class;
    }

    @Override
    public void applyLogger(PayPalRedirectActivity master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("PayPalRedirectActivity");
    }
}
