package com.telsaria.sherlock.mobile.client.rest;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * The provider declares no injected fields of its own; the interceptor and prefs of its base class
 * are filled by the base class metacode.
 */
public class ClientOkHttpRestClientProvider_Metacode implements Metacode<ClientOkHttpRestClientProvider>, InjectMetacode<ClientOkHttpRestClientProvider> {
    @Override
    public Class<ClientOkHttpRestClientProvider> getMasterClass() {
        return ClientOkHttpRestClientProvider.class;
    }

    /**
     * Empty because this subclass declares no injected fields. An injected field added to the
     * provider needs its assignment here.
     */
    @Override
    public void inject(final MetaScope<?> scope, final ClientOkHttpRestClientProvider master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
