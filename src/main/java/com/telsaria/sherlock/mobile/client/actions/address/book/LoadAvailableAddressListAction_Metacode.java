/*
 * Copies the storage bean produced by a ClientAppScope into a LoadAvailableAddressListAction;
 * injectStatic sets nothing.
 */
package com.telsaria.sherlock.mobile.client.actions.address.book;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills the storage bean of LoadAvailableAddressListAction from a ClientAppScope.
 */
public class LoadAvailableAddressListAction_Metacode implements Metacode<LoadAvailableAddressListAction>,
        InjectMetacode<LoadAvailableAddressListAction> {
    @Override
    public Class<LoadAvailableAddressListAction> getMasterClass() {
        return LoadAvailableAddressListAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final LoadAvailableAddressListAction master) {
        // Unlike the other address book actions, this one is filled from a ClientAppScope, whose
        // producer supplies the StorageBean; for any other scope the field is left untouched.
        if (appScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.storageBean = scope.com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }
}
