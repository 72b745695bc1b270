/*
 * Gives the options fragment base its logger and its ActionExecutor. Subclasses inherit both
 * fields, so they are available to every concrete options fragment once this runs.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the action executor of BaseBookingDetailsOptionsFragment.
 */
public class BaseBookingDetailsOptionsFragment_Metacode implements Metacode<BaseBookingDetailsOptionsFragment>, LogMetacode<BaseBookingDetailsOptionsFragment>, InjectMetacode<BaseBookingDetailsOptionsFragment> {

    @Override
    public Class<BaseBookingDetailsOptionsFragment> getMasterClass() {
        return BaseBookingDetailsOptionsFragment.class;
    }

    @Override
    public void applyLogger(BaseBookingDetailsOptionsFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The name is the base class's, not the concrete subclass's.
        master.logger = (Logger) loggerProvider.get("BaseBookingDetailsOptionsFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final BaseBookingDetailsOptionsFragment master) {
        // Only a ChinaAppScope fills executor. Under any other scope it keeps its previous value.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Relies on the isAssignable check above for the cast.
            master.executor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * No static state is set.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
