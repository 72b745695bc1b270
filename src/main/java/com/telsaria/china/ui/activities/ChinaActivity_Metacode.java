/*
 * Sets a plain ChinaActivity's delegator during injection, taking it from the delegator producer
 * of the activity scope.
 */
package com.telsaria.china.ui.activities;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects the delegator of a plain ChinaActivity from its activity scope.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChinaActivity_Metacode implements Metacode<ChinaActivity>, InjectMetacode<ChinaActivity> {

    @Override
    public Class<ChinaActivity> getMasterClass() {
        return ChinaActivity.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final ChinaActivity master) {
        // Any scope not assignable to ActivityScope leaves the field as it was, so the cast below
        // only ever meets an activity scope.
        if (scope.isAssignable(ActivityScope.class)) {
            master.delegator = ((ActivityScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    // Nothing static is injected for this class.
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
