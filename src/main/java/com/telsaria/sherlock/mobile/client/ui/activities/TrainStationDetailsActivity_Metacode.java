/*
 * Jeta metacode for TrainStationDetailsActivity: getMasterClass ties it to that class, and the
 * nested producer lets a ClientAppScope hand out the activity's class or new instances of it.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Only the producer of TrainStationDetailsActivity; its views, retains and injections are bound
 * by BaseArrivalDetailsActivity_Metacode.
 */
public class TrainStationDetailsActivity_Metacode implements Metacode<TrainStationDetailsActivity> {
    @Override
    public Class<TrainStationDetailsActivity> getMasterClass() {
        return TrainStationDetailsActivity.class;
    }

    /**
     * Producer registered with ClientAppScope; it keeps the scope it was built with and answers
     * for this one activity class.
     */
    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_TrainStationDetailsActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            // Returns true, marking this producer as a real implementation for the scope.
            return true;
        }

        @Override
        public Class<? extends TrainStationDetailsActivity> getEntityClass() {
            return TrainStationDetailsActivity.class;
        }

        @Override
        public TrainStationDetailsActivity getInstance() {
            // A new object on every call, built with the no-argument constructor rather than
            // started through an Intent.
            return new TrainStationDetailsActivity();
        }
    }
}
