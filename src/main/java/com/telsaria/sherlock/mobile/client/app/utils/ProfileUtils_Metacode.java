/*
 * Supplies ProfileUtils' static fields: when the scope is assignable to ChinaAppScope, each field
 * gets the instance from its matching scope producer. Any other scope leaves both fields
 * unchanged.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfileUtils_Metacode implements Metacode<ProfileUtils>, InjectMetacode<ProfileUtils> {
    @Override
    public Class<ProfileUtils> getMasterClass() {
        return ProfileUtils.class;
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast depends on the isAssignable check above.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> casted = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            ProfileUtils.actionExecutor = casted.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            ProfileUtils.encryptedPrefsProvider = casted.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void inject(final MetaScope<?> scope, final ProfileUtils master) {}
}
