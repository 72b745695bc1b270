/*
 * Lets jeta's injector fill LoadSystemSettingsAction: getMasterClass names the class, and inject
 * gives it both a DbManager and SharedPreferences, each from a ChinaAppScope producer.
 */
package com.telsaria.sherlock.mobile.client.actions.settings;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires LoadSystemSettingsAction for jeta, supplying dbManager and prefs from the application
 * scope.
 */
public class LoadSystemSettingsAction_Metacode implements Metacode<LoadSystemSettingsAction>, InjectMetacode<LoadSystemSettingsAction> {
    @Override
    public Class<LoadSystemSettingsAction> getMasterClass() {
        return LoadSystemSettingsAction.class;
    }

    @Override
    public void inject(final MetaScope<?> _scope, final LoadSystemSettingsAction master) {
        // Both fields are set together or not at all; a scope that is not a ChinaAppScope leaves
        // both untouched.
        if (_scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope__ = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) _scope);
            master.dbManager = ((com.telsaria.china.orm.DbManager) scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance());
            // SharedPreferences here is Android's; the scope's producer decides which preferences
            // file it is.
            master.prefs = ((android.content.SharedPreferences) scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance());
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
