/*
 * Injects three fields of a GetRecentAddressAction from up to two scopes. From a ChinaAppScope it
 * takes the DbManager and SharedPreferences instances. From a ClientAppScope it sets
 * addressProvider to a Provider that asks that scope's Address producer on every get call. The two
 * checks run independently: a scope assignable to both fills all three fields, and any other scope
 * fills none.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.Address;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the database manager and preferences of GetRecentAddressAction from a ChinaAppScope and
 * its address provider from the Address producer of a ClientAppScope.
 */
public class GetRecentAddressAction_Metacode implements Metacode<GetRecentAddressAction>,
        InjectMetacode<GetRecentAddressAction> {
    @Override
    public Class<GetRecentAddressAction> getMasterClass() {
        return GetRecentAddressAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final GetRecentAddressAction master) {
        // dbManager and prefs are set together; neither is filled unless the scope is a
        // ChinaAppScope.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        if (appScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) appScope;
            // The anonymous Provider keeps the cast scope, so each get reads the producer at call
            // time rather than once here.
            master.addressProvider = new Provider<Address>() {
                @Override
                public Address get() {
                    return scope.com_telsaria_sherlock_mobile_client_orm_entity_Address_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
