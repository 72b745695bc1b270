/*
 * Injection goes through inject, which sets executor from the ActionExecutor produced by a
 * ChinaAppScope scope. For a scope not assignable to ChinaAppScope the field is left as it was,
 * and execute, which runs its nested actions through executor, then has no executor from this
 * path. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires LoadAvailableCustomerServiceListAction for jeta, supplying executor from the application
 * scope.
 */
public class LoadAvailableCustomerServiceListAction_Metacode implements Metacode<LoadAvailableCustomerServiceListAction>, InjectMetacode<LoadAvailableCustomerServiceListAction> {
    @Override
    public Class<LoadAvailableCustomerServiceListAction> getMasterClass() {
        return LoadAvailableCustomerServiceListAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoadAvailableCustomerServiceListAction master) {
        // The cast on the next line depends on this check.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.executor = ((com.telsaria.china.actions.ActionExecutor) scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
