/*
 * Sets a ChinaFragment's delegator from an activity scope and builds a new one on each injection.
 * Both onAttach and onCreate inject with the activity, so a retained fragment that moves to a new
 * activity gets a delegator bound to that activity's scope.
 */
package com.telsaria.china.ui.fragments;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Gives a ChinaFragment its delegator from the activity scope.
 */
public class ChinaFragment_Metacode implements Metacode<ChinaFragment>, InjectMetacode<ChinaFragment> {

    @Override
    public Class<ChinaFragment> getMasterClass() {
        return ChinaFragment.class;
    }

    @Override
    public void inject(final MetaScope<?> metaScope, final ChinaFragment master) {
        // Any other scope leaves the delegator as it was.
        if (metaScope.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl<?> metaScopeInstance = (ActivityScope_Metacode.MetaScopeImpl) metaScope;
            master.delegator = metaScopeInstance.com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }
}
