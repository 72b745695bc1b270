/*
 * Sets a ChinaPreferenceActivity's delegator when it is injected with an activity scope. The class
 * keeps no observer list, so its delegator receives null observers.
 */
package com.telsaria.china.ui.activities;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the delegator of a ChinaPreferenceActivity from its activity scope.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChinaPreferenceActivity_Metacode implements Metacode<ChinaPreferenceActivity>, InjectMetacode<ChinaPreferenceActivity> {

    @Override
    public Class<ChinaPreferenceActivity> getMasterClass() {
        return ChinaPreferenceActivity.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final ChinaPreferenceActivity master) {
        // Other scopes leave delegator unset, and the cast is reached only after this check has
        // passed.
        if (scope.isAssignable(ActivityScope.class)) {
            master.delegator = ((ActivityScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    // Nothing static is injected for this class.
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
