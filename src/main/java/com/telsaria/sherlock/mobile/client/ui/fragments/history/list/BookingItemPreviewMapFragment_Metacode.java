/*
 * Wires BookingItemPreviewMapFragment into ClientAppScope. inject fills an instance's
 * getDirectionDataAction from the scope's GetDirectionDataAction producer, and injectStatic sets
 * the class's static provider. MetaProducerImpl is a producer that builds bare fragments. Both
 * inject methods act only when the given scope is assignable to ClientAppScope, and otherwise
 * leave everything untouched. The static provider asks the scope's fragment producer on each get()
 * call, so what it returns is whatever that producer's getInstance gives.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.list;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Binds the direction data action and the static provider of BookingItemPreviewMapFragment.
 */
public class BookingItemPreviewMapFragment_Metacode implements Metacode<BookingItemPreviewMapFragment>, InjectMetacode<BookingItemPreviewMapFragment> {

    @Override
    public Class<BookingItemPreviewMapFragment> getMasterClass() {
        return BookingItemPreviewMapFragment.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final BookingItemPreviewMapFragment master) {
        // Any other scope type leaves getDirectionDataAction as it was; the cast on the next line
        // relies on this check.
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.getDirectionDataAction = metaScope.com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The provider captures metaScope and defers the lookup to get(), so every call asks
            // the producer again rather than reusing one fragment.
            BookingItemPreviewMapFragment.provider = new Provider<BookingItemPreviewMapFragment>() {
                @Override
                public BookingItemPreviewMapFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_history_list_BookingItemPreviewMapFragment_MetaProducer {

        /**
         * Kept only as given; getInstance does not read it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends BookingItemPreviewMapFragment> getEntityClass() {
            return BookingItemPreviewMapFragment.class;
        }

        @Override
        public BookingItemPreviewMapFragment getInstance() {
            // A new fragment on each call, with none of its fields filled here.
            return new BookingItemPreviewMapFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
