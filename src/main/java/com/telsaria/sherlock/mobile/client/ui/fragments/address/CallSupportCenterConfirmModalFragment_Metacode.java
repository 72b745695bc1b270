/*
 * Supplies CallSupportCenterConfirmModalFragment with its logger, named after the fragment, and
 * with an ActionExecutor taken from a ChinaAppScope. The fragment's getPhoneNumber calls the
 * executor, so it must be injected before any dialog text is built.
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
 * Binds the logger and the action executor of CallSupportCenterConfirmModalFragment.
 */
public class CallSupportCenterConfirmModalFragment_Metacode implements Metacode<CallSupportCenterConfirmModalFragment>, LogMetacode<CallSupportCenterConfirmModalFragment>, InjectMetacode<CallSupportCenterConfirmModalFragment> {

    @Override
    public Class<CallSupportCenterConfirmModalFragment> getMasterClass() {
        return CallSupportCenterConfirmModalFragment.class;
    }

    @Override
    public void applyLogger(CallSupportCenterConfirmModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("CallSupportCenterConfirmModalFragment");
    }

    @Override
    public void inject(final MetaScope<?> scope, final CallSupportCenterConfirmModalFragment master) {
        // Any scope that is not a ChinaAppScope leaves actionExecutor as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The fragment declares no static injected fields, so there is nothing to do here.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
