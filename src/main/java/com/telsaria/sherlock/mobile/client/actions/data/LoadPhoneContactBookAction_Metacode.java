/*
 * Sets the context field of a LoadPhoneContactBookAction when jeta injects it from a
 * ChinaAppScope, and leaves it as it was for any other scope.
 */
package com.telsaria.sherlock.mobile.client.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires LoadPhoneContactBookAction for jeta, supplying context from the application scope.
 */
public class LoadPhoneContactBookAction_Metacode implements Metacode<LoadPhoneContactBookAction>, InjectMetacode<LoadPhoneContactBookAction> {
    @Override
    public Class<LoadPhoneContactBookAction> getMasterClass() {
        return LoadPhoneContactBookAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoadPhoneContactBookAction master) {
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            // The context is the Application object, so contacts are read through the
            // application's content resolver.
            master.context = ((android.content.Context) scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    /**
     * Nothing static is set.
     */
    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
