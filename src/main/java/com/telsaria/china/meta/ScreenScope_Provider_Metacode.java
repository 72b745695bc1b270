/*
 * Registers ScreenScope.Provider as the implementation of itself with priority 0, the value
 * another registered implementation must beat to replace it; getImplementation builds a fresh
 * Provider on every call.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.util.ImplementationMetacode;

public class ScreenScope_Provider_Metacode implements Metacode<ScreenScope.Provider>, ImplementationMetacode<ScreenScope.Provider> {

    @Override
    public Class<ScreenScope.Provider> getMasterClass() {
        return ScreenScope.Provider.class;
    }

    @Override
    public Class<ScreenScope.Provider> getImplementationOf() {
        return ScreenScope.Provider.class;
    }

    @Override
    public int getImplementationPriority() {
        return 0;
    }

    @Override
    public ScreenScope.Provider getImplementation() {
        return new ScreenScope.Provider();
    }
}
