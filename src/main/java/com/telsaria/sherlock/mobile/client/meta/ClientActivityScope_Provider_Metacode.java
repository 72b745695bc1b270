/*
 * Registers ClientActivityScope.Provider as an implementation of ActivityScope.Provider with
 * priority 1, the value in its @Implementation annotation.
 */
package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.meta.ActivityScope;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.util.ImplementationMetacode;

public class ClientActivityScope_Provider_Metacode implements Metacode<ClientActivityScope.Provider>, ImplementationMetacode<ActivityScope.Provider> {

    @Override
    public Class<ClientActivityScope.Provider> getMasterClass() {
        return ClientActivityScope.Provider.class;
    }

    @Override
    public Class<ActivityScope.Provider> getImplementationOf() {
        return ActivityScope.Provider.class;
    }

    @Override
    public int getImplementationPriority() {
        return 1;
    }

    @Override
    public ActivityScope.Provider getImplementation() {
        // Returns a new provider on each call, and each of its get calls builds a new
        // ClientActivityScope.
        return new ClientActivityScope.Provider();
    }
}
