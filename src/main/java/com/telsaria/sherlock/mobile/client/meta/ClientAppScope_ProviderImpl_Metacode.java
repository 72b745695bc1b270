/*
 * Registers ClientAppScope.ProviderImpl as an implementation of ChinaAppScope.Provider with
 * priority 1, as its @Implementation annotation declares.
 */
package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.meta.ChinaAppScope;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.util.ImplementationMetacode;

public class ClientAppScope_ProviderImpl_Metacode implements Metacode<ClientAppScope.ProviderImpl>, ImplementationMetacode<ChinaAppScope.Provider> {

    @Override
    public Class<ClientAppScope.ProviderImpl> getMasterClass() {
        return ClientAppScope.ProviderImpl.class;
    }

    @Override
    public Class<ChinaAppScope.Provider> getImplementationOf() {
        return ChinaAppScope.Provider.class;
    }

    @Override
    public int getImplementationPriority() {
        return 1;
    }

    @Override
    public ChinaAppScope.Provider getImplementation() {
        // Returns a new provider per call; it has no fields, and its get wraps the application in
        // a new ClientAppScope.
        return new ClientAppScope.ProviderImpl();
    }
}
