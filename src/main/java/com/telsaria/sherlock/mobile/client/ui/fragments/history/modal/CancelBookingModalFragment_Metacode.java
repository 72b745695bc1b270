/*
 * Supplies CancelBookingModalFragment with a logger, four retained fields and a static provider.
 * applySaveRetains and applyRestoreRetains copy bookingDetails, messageId, bookingId and
 * serverError to and from a bundle under keys prefixed with the class name. injectStatic, given a
 * scope assignable to ClientAppScope, points the fragment's static provider at that scope's
 * producer. MetaProducerImpl is a producer for that scope that builds a new fragment on each
 * getInstance call. inject does nothing per instance.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import java.util.UUID;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class CancelBookingModalFragment_Metacode
        implements Metacode<CancelBookingModalFragment>,
        LogMetacode<CancelBookingModalFragment>,
        RetainMetacode<CancelBookingModalFragment>,
        InjectMetacode<CancelBookingModalFragment> {

    public CancelBookingModalFragment_Metacode() {
    }

    public Class<CancelBookingModalFragment> getMasterClass() {
        return CancelBookingModalFragment.class;
    }

    public void applyLogger(CancelBookingModalFragment self, NamedLoggerProvider<?> provider) {
        // The logger name is a fixed string, independent of the class name at runtime.
        self.logger = (Logger) provider.get("CancelBookingModalFragment");
    }

    public void applySaveRetains(CancelBookingModalFragment self, Bundle outState) {
        outState.putSerializable("CancelBookingModalFragment_bookingDetails", self.bookingDetails);
        outState.putInt("CancelBookingModalFragment_messageId", self.messageId);
        // UUID is Serializable, so it goes through putSerializable and is cast back on restore.
        outState.putSerializable("CancelBookingModalFragment_bookingId", self.bookingId);
        outState.putString("CancelBookingModalFragment_serverError", self.serverError);
    }

    public void applyRestoreRetains(CancelBookingModalFragment self, Bundle savedInstanceState) {
        self.bookingDetails = (BookingDetails) savedInstanceState.getSerializable("CancelBookingModalFragment_bookingDetails");
        // messageId is an int, so a bundle lacking the key restores 0, while the other three
        // fields restore null.
        self.messageId = savedInstanceState.getInt("CancelBookingModalFragment_messageId");
        self.bookingId = (UUID) savedInstanceState.getSerializable("CancelBookingModalFragment_bookingId");
        self.serverError = savedInstanceState.getString("CancelBookingModalFragment_serverError");
    }

    public void injectStatic(final MetaScope<?> metaScope) {
        // For any other scope the static provider is left as it was.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl appScope = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            // Assigns a static field shared by every CancelBookingModalFragment; each get() asks
            // the scope's producer again rather than caching an instance.
            CancelBookingModalFragment.provider = new Provider<CancelBookingModalFragment>() {
                public CancelBookingModalFragment get() {
                    return appScope.com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Left empty: no fields are injected per instance.
     */
    public void inject(final MetaScope<?> metaScope, final CancelBookingModalFragment self) {
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_history_modal_CancelBookingModalFragment_MetaProducer {
        /**
         * Stored at construction; getInstance does not use it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        public CancelBookingModalFragment getInstance() {
            // No caching: each call returns a new fragment.
            return new CancelBookingModalFragment();
        }

        public boolean isImplemented() {
            return true;
        }

        public Class<? extends CancelBookingModalFragment> getEntityClass() {
            return CancelBookingModalFragment.class;
        }
    }
}
