/*
 * Fills a Toast's Application from the app scope's producer. Its static injection does nothing.
 */
package com.telsaria.china.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injection glue for Toast; the application is set only when the scope is assignable to
 * ChinaAppScope.
 */
public class Toast_Metacode implements Metacode<Toast>, InjectMetacode<Toast> {
    @Override
    public Class<Toast> getMasterClass() {
        return Toast.class;
    }

    @Override
    public void inject(final MetaScope<?> metascope, final Toast __master) {
        // When the scope is not assignable to ChinaAppScope, application stays null and Toast has
        // no context to show with.
        if (metascope.isAssignable(ChinaAppScope.class)) metascope:
        {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> metascopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metascope;
            // The Application comes from the scope's producer, so every Toast injected from the
            // same scope shares that context.
            __master.application = metascopeImpl.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(final MetaScope<?> metascope) {

    }
}
