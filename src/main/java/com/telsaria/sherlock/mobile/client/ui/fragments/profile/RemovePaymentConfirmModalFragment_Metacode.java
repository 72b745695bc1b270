/*
 * Supplies the logger of RemovePaymentConfirmModalFragment: applyLogger fills the fragment's
 * logger field from the provider under that class's simple name, and getMasterClass names the
 * class this applies to.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class RemovePaymentConfirmModalFragment_Metacode implements Metacode<RemovePaymentConfirmModalFragment>, LogMetacode<RemovePaymentConfirmModalFragment> {

    @Override
    public Class<RemovePaymentConfirmModalFragment> getMasterClass() {
        return RemovePaymentConfirmModalFragment.class;
    }

    @Override
    public void applyLogger(RemovePaymentConfirmModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("RemovePaymentConfirmModalFragment");
    }
}
