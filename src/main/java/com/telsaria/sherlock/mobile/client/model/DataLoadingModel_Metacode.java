/*
 * Lets the client app scope produce DataLoadingModel objects on request, through a producer that
 * builds a new model each time.
 */
package com.telsaria.sherlock.mobile.client.model;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.model.DataLoadingModel}
 *
 */
public class DataLoadingModel_Metacode implements Metacode<DataLoadingModel> {
    // metaclass adapter

    public DataLoadingModel_Metacode() {
        super();
    }

    @Override
    public Class<DataLoadingModel> getMasterClass() {
        return DataLoadingModel.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_model_DataLoadingModel_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends DataLoadingModel> getEntityClass() {
            // Reports the exact class, so the entity type matches what getInstance builds.
            return DataLoadingModel.class;
        }

        @Override
        public DataLoadingModel getInstance() {
            // Not a singleton: each request gets its own model, with its own observers and running
            // tasks. The model's constructor runs its own injection, so nothing is set here.
            return new DataLoadingModel();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
