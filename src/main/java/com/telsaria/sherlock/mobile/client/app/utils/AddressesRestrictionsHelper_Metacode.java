/*
 * Fills AddressesRestrictionsHelper's static action executor, which getAddressRestrictions uses to
 * load booking settings. The helper's static initializer requests this static injection through
 * MetaHelper. Instance injection does nothing, because the helper has no instance fields.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Static injection for AddressesRestrictionsHelper: the action executor comes from the China app
 * scope.
 */
public class AddressesRestrictionsHelper_Metacode implements Metacode<AddressesRestrictionsHelper>, InjectMetacode<AddressesRestrictionsHelper> {
    @Override
    public Class<AddressesRestrictionsHelper> getMasterClass() {
        return AddressesRestrictionsHelper.class;
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // Any scope not assignable to the China app scope leaves the executor as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            AddressesRestrictionsHelper.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void inject(final MetaScope<?> scope, final AddressesRestrictionsHelper master) {
    }
}
