/*
 * Sets up an AddressContactBookModalFragment for Jeta: applyLogger gives it a logger named after
 * the class, and inject takes the Context from a ChinaAppScope. The fragment passes that context
 * to the contacts permission check in performLoadData, so inject has to have run with a
 * ChinaAppScope before the first load.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the app context of AddressContactBookModalFragment.
 */
public class AddressContactBookModalFragment_Metacode implements Metacode<AddressContactBookModalFragment>, LogMetacode<AddressContactBookModalFragment>, InjectMetacode<AddressContactBookModalFragment> {

    @Override
    public Class<AddressContactBookModalFragment> getMasterClass() {
        return AddressContactBookModalFragment.class;
    }

    @Override
    public void applyLogger(AddressContactBookModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("AddressContactBookModalFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final AddressContactBookModalFragment master) {
        // Under any other scope the context stays as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.context = scopeImpl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
