/*
 * Injects SettingsActivity's action executor and shared preferences when the scope is assignable
 * to ChinaAppScope; any other scope leaves both fields unset. There are no static members to
 * inject, so injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SettingsActivity_Metacode implements Metacode<SettingsActivity>, InjectMetacode<SettingsActivity> {

    @Override
    public Class<SettingsActivity> getMasterClass() {
        return SettingsActivity.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final SettingsActivity master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast assumes that every scope assignable to ChinaAppScope is this MetaScopeImpl.
            ChinaAppScope_Metacode.MetaScopeImpl<?> chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = chinaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = chinaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
