/*
 * Gives Jeta a meta scope for ClientActivityScope that inherits every producer of the framework's
 * activity scope and also answers to the subclass. getMetaScope wraps each scope object in a new
 * MetaScopeImpl.
 */
package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;

/**
 * Jeta metacode for ClientActivityScope: the producers of the framework's activity scope, served
 * for the app's activity scope as well.
 */
public class ClientActivityScope_Metacode implements Metacode<ClientActivityScope>, MetaScopeMetacode<ClientActivityScope> {

    @Override
    public Class<ClientActivityScope> getMasterClass() {
        return ClientActivityScope.class;
    }

    @Override
    public MetaScope<ClientActivityScope> getMetaScope(final ClientActivityScope scope) {
        return new MetaScopeImpl<>(scope);
    }

    public static class MetaScopeImpl<S extends ClientActivityScope> extends ActivityScope_Metacode.MetaScopeImpl<S> {

        /**
         * Kept with the subclass type S, so getScope hands it back without a cast.
         */
        private final S scope;

        public MetaScopeImpl(S scope) {
            super(scope);
            this.scope = scope;
        }

        @Override
        public S getScope() {
            return scope;
        }

        @Override
        public boolean isAssignable(Class scopeClass) {
            // True for ClientActivityScope itself; any other class is left to the parent, so
            // classes the parent accepts are accepted here too.
            return scopeClass == ClientActivityScope.class
                || super.isAssignable(scopeClass);
        }
    }
}
