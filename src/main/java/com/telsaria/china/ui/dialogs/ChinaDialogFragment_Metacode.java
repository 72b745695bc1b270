/*
 * Sets a ChinaDialogFragment's delegator when injection runs with an activity scope. The
 * fragment's onCreate uses the delegator right after injecting with its activity, so the field has
 * to be set by that point.
 */
package com.telsaria.china.ui.dialogs;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Gives a ChinaDialogFragment its delegator from the activity scope.
 */
public class ChinaDialogFragment_Metacode implements Metacode<ChinaDialogFragment>, InjectMetacode<ChinaDialogFragment> {

    @Override
    public Class<ChinaDialogFragment> getMasterClass() {
        return ChinaDialogFragment.class;
    }

    @Override
    public void inject(final MetaScope<?> metaScope, final ChinaDialogFragment master) {
        // Any other scope leaves the delegator untouched.
        if (metaScope.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl<?> metaScopeInstance = (ActivityScope_Metacode.MetaScopeImpl) metaScope;
            // The producer builds a new delegator on every call, so a fragment injected again for
            // a new activity gets a fresh delegator bound to that activity's scope.
            master.delegator = metaScopeInstance.com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }
}
