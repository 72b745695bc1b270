/*
 * Lets the client app scope produce BookingDetailsActiveModelFragment instances. injectStatic
 * installs a static provider on the fragment, and each get on that provider asks the scope's
 * producer for an instance. MetaProducerImpl implements that producer interface by building a new
 * fragment on every call.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Sets the static provider of BookingDetailsActiveModelFragment; the fragment has no injected
 * instance fields.
 */
public class BookingDetailsActiveModelFragment_Metacode implements Metacode<BookingDetailsActiveModelFragment>, InjectMetacode<BookingDetailsActiveModelFragment> {

    @Override
    public Class<BookingDetailsActiveModelFragment> getMasterClass() {
        return BookingDetailsActiveModelFragment.class;
    }

    /**
     * Empty, because nothing is set on an instance.
     */
    @Override
    public void inject(final MetaScope<?> scope, final BookingDetailsActiveModelFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // Only a ClientAppScope installs the provider. Other scopes leave the static field as it
        // was.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The provider keeps the scope and asks it on every get, so nothing is cached between
            // calls.
            BookingDetailsActiveModelFragment.provider = new Provider<BookingDetailsActiveModelFragment>() {
                @Override
                public BookingDetailsActiveModelFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsActiveModelFragment_MetaProducer {

        /**
         * Kept from the constructor, but getInstance does not use it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends BookingDetailsActiveModelFragment> getEntityClass() {
            return BookingDetailsActiveModelFragment.class;
        }

        @Override
        public BookingDetailsActiveModelFragment getInstance() {
            // Returns a new, bare fragment on each call, with no arguments set.
            return new BookingDetailsActiveModelFragment();
        }

        @Override
        public boolean isImplemented() {
            // Reports that this producer can build instances.
            return true;
        }
    }
}
