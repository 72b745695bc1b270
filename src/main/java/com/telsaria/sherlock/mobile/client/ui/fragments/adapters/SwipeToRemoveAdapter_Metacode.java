/*
 * Fills the logger and resources fields of a SwipeToRemoveAdapter for Jeta: applyLogger names its
 * logger, and inject takes Resources from a ChinaAppScope. The adapter reads resources for every
 * fade and for the delay in onItemRemoved, and logs each remove click, so both fields have to be
 * set before the first row is bound.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.adapters;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the adapter to its logger and to the resources of the application scope.
 */
public class SwipeToRemoveAdapter_Metacode
        implements Metacode<SwipeToRemoveAdapter>, LogMetacode<SwipeToRemoveAdapter>, InjectMetacode<SwipeToRemoveAdapter> {

    @Override
    public Class<SwipeToRemoveAdapter> getMasterClass() {
        return SwipeToRemoveAdapter.class;
    }

    @Override
    public void applyLogger(SwipeToRemoveAdapter master, NamedLoggerProvider<?> provider) {
        // The name is fixed, so subclasses log under this same tag.
        master.logger = (Logger) provider.get("SwipeToRemoveAdapter");
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

    @Override
    public void inject(final MetaScope<?> scope, final SwipeToRemoveAdapter master) {
        // Under any other scope resources is left untouched.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> _scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.resources = _scope.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

}
