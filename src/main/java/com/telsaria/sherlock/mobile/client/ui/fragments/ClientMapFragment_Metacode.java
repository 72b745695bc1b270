/*
 * Fills ClientMapFragment's fields for the jeta framework. applyLogger gives the fragment a logger
 * named "ClientMapFragment". inject sets the delegator when the scope is an ActivityScope and the
 * executor when it is a ChinaAppScope. Each check stands alone, so a scope of both kinds sets both
 * fields and a scope of neither sets none. The static injection step does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ClientMapFragment_Metacode
        implements Metacode<ClientMapFragment>,
                   LogMetacode<ClientMapFragment>,
                   InjectMetacode<ClientMapFragment> {

    @Override
    public Class<ClientMapFragment> getMasterClass() {
        return ClientMapFragment.class;
    }

    @Override
    public void applyLogger(ClientMapFragment master, NamedLoggerProvider<?> namedLoggerProvider) {
        master.logger = (Logger) namedLoggerProvider.get("ClientMapFragment");
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

    @Override
    public void inject(final MetaScope<?> metaScope, final ClientMapFragment master) {
        if (metaScope.isAssignable(ActivityScope.class)) {
            // Once isAssignable has passed, the scope is cast to its generated implementation so
            // its producer method can be called.
            ActivityScope_Metacode.MetaScopeImpl<?> metaScopeInstance = (ActivityScope_Metacode.MetaScopeImpl) metaScope;
            master.delegator = metaScopeInstance.com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer().getInstance();
        }
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScopeInstance = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // Like the delegator, the executor instance is taken from the producer named after its
            // class and scope.
            master.executor = metaScopeInstance.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
