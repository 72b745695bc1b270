/*
 * Sets TipsModalFragment's logger by name and takes its storage bean from the client application
 * scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the storage bean of TipsModalFragment.
 */
public class TipsModalFragment_Metacode implements Metacode<TipsModalFragment>,
        LogMetacode<TipsModalFragment>,
        InjectMetacode<TipsModalFragment> {

    @Override
    public Class<TipsModalFragment> getMasterClass() {
        return TipsModalFragment.class;
    }

    @Override
    public void applyLogger(TipsModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("TipsModalFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final TipsModalFragment master) {
        // With any other scope, storageBean is left as it was.
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The bean comes from the scope's StorageBean producer each time injection runs.
            master.storageBean = metaScope.com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty, so static injection sets nothing for this fragment.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
