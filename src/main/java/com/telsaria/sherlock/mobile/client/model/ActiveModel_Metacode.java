/*
 * Fills the two framework-supplied fields of an ActiveModel, which its constructor requests
 * through MetaHelper.inject and MetaHelper.createLoggers.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the model's logger "ActiveModel" and fills its action executor from the China app scope.
 */
public class ActiveModel_Metacode implements Metacode<ActiveModel>, LogMetacode<ActiveModel>, InjectMetacode<ActiveModel> {
    @Override
    public Class<ActiveModel> getMasterClass() {
        return ActiveModel.class;
    }

    @Override
    public void applyLogger(final ActiveModel master, final NamedLoggerProvider<?> loggerProvider) {
        // The provider's result is cast to the China Logger, so the provider must hand out that
        // type.
        master.logger = (Logger) loggerProvider.get("ActiveModel");
    }

    @Override
    public void inject(final MetaScope<?> scope, final ActiveModel master) {
        // Only scopes assignable to ChinaAppScope fill the executor; any other scope leaves
        // actionExecutor untouched.
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast relies on such scopes being ChinaAppScope_Metacode.MetaScopeImpl objects,
            // which expose the executor producer.
            ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * ActiveModel has no static fields to inject.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
