/*
 * Jeta injection for CalculateAvailableServiceDelayAction. getMasterClass names the served class,
 * and inject copies the SharedPreferences instance from a ChinaAppScope producer into the action's
 * prefs field.
 */
package com.telsaria.sherlock.mobile.client.actions.booking;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the preferences of CalculateAvailableServiceDelayAction from a ChinaAppScope.
 */
public class CalculateAvailableServiceDelayAction_Metacode implements Metacode<CalculateAvailableServiceDelayAction>,
        InjectMetacode<CalculateAvailableServiceDelayAction> {
    @Override
    public Class<CalculateAvailableServiceDelayAction> getMasterClass() {
        return CalculateAvailableServiceDelayAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final CalculateAvailableServiceDelayAction master) {
        // A scope not assignable to ChinaAppScope leaves prefs untouched, and the cast below is
        // only reached after this check.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * No static injection is declared for the action.
     */
    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
