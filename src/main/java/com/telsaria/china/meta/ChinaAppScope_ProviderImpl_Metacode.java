/*
 * Registers ProviderImpl as an implementation of ChinaAppScope.Provider, so MetaHelper.init can
 * obtain a provider and build the application scope from it.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.util.ImplementationMetacode;

public class ChinaAppScope_ProviderImpl_Metacode implements Metacode<ChinaAppScope.ProviderImpl>, ImplementationMetacode<ChinaAppScope.Provider> {

    @Override
    public Class<ChinaAppScope.ProviderImpl> getMasterClass() {
        return ChinaAppScope.ProviderImpl.class;
    }

    @Override
    public Class<ChinaAppScope.Provider> getImplementationOf() {
        return ChinaAppScope.Provider.class;
    }

    @Override
    public int getImplementationPriority() {
        // Priority 0 is the base level. A ChinaAppScope.Provider registered with a higher priority
        // is picked instead.
        return 0;
    }

    @Override
    public ChinaAppScope.Provider getImplementation() {
        return new ChinaAppScope.ProviderImpl();
    }
}
