/*
 * Links JobContext to the Jeta meta framework. getMasterClass names the class this metacode
 * serves, and the nested producer is what the client app scope calls to obtain JobContext objects.
 * The producer keeps no instance, so every getInstance call builds a new context.
 */
package com.telsaria.sherlock.mobile.client.app;

import com.telsaria.sherlock.mobile.client.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.app.JobContext}
 *
 */
public class JobContext_Metacode implements Metacode<JobContext> {
    // metaclass adapter

    public JobContext_Metacode() {
        super();
    }

    @Override
    public Class<JobContext> getMasterClass() {
        return JobContext.class;
    }

    // meta producer

    /**
     * Every getInstance starts a new booking context, empty or from the given booking.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_app_JobContext_MetaProducer {
        /**
         * Holds the scope that built this producer; no method here reads it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends JobContext> getEntityClass() {
            return JobContext.class;
        }

        @Override
        public JobContext getInstance() {
            // No caching, unlike the lazy single instances of other producers: two calls give two
            // distinct contexts.
            return new JobContext();
        }

        @Override
        public JobContext getInstance(BookingDetails bookingDetails, BookingOperationType operationType) {
            return new JobContext(bookingDetails, operationType);
        }

        @Override
        public boolean isImplemented() {
            // Reports that this producer really supplies instances.
            return true;
        }
    }
}
