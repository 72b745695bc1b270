/*
 * Fills the logger that SetDestinationUnknownDropoffStopAction writes to at the start of execute.
 * The instance comes from the Logger producer of a scope assignable to ChinaAppScope. For other
 * scopes inject does nothing, and the field stays as it was.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the logger of SetDestinationUnknownDropoffStopAction from the Logger producer of a
 * ChinaAppScope.
 */
public class SetDestinationUnknownDropoffStopAction_Metacode implements Metacode<SetDestinationUnknownDropoffStopAction>,
        InjectMetacode<SetDestinationUnknownDropoffStopAction> {
    @Override
    public Class<SetDestinationUnknownDropoffStopAction> getMasterClass() {
        return SetDestinationUnknownDropoffStopAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final SetDestinationUnknownDropoffStopAction master) {
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            // The instance is fetched once at injection time, not on each log call.
            master.logger = scope.com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
