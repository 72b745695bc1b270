/*
 * Lets the client app scope hand out BookingDetailsMapFragment instances. injectStatic sets the
 * fragment's static provider, which asks the scope's producer on each get. MetaProducerImpl
 * implements the matching producer interface and creates a fresh fragment every time.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Sets the static provider of BookingDetailsMapFragment; the fragment has no injected instance
 * fields.
 */
public class BookingDetailsMapFragment_Metacode implements Metacode<BookingDetailsMapFragment>, InjectMetacode<BookingDetailsMapFragment> {

    @Override
    public Class<BookingDetailsMapFragment> getMasterClass() {
        return BookingDetailsMapFragment.class;
    }

    /**
     * Empty, because no instance fields are injected.
     */
    @Override
    public void inject(final MetaScope<?> scope, final BookingDetailsMapFragment master) {
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // The provider is installed only under a ClientAppScope. Under any other scope the static
        // field is unchanged.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The scope is captured by the provider and asked again on each get, so no instance is
            // cached.
            BookingDetailsMapFragment.provider = new Provider<BookingDetailsMapFragment>() {
                @Override
                public BookingDetailsMapFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsMapFragment_MetaProducer {

        /**
         * Stored on construction, but not read by getInstance.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends BookingDetailsMapFragment> getEntityClass() {
            return BookingDetailsMapFragment.class;
        }

        @Override
        public BookingDetailsMapFragment getInstance() {
            // A new map fragment per call, with no arguments or injection applied.
            return new BookingDetailsMapFragment();
        }

        @Override
        public boolean isImplemented() {
            // Always true, marking this producer as able to build instances.
            return true;
        }
    }
}
