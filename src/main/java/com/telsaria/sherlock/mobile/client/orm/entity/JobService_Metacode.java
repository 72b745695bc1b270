/*
 * Supplies the meta framework with JobService as the master class and, through the nested
 * producer, a way to create JobService objects for ClientAppScope. The producer stores its scope
 * but does not use it. getInstance calls the no-argument constructor each time, so nothing is
 * cached or shared between callers.
 */
package com.telsaria.sherlock.mobile.client.orm.entity;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.orm.entity.JobService}
 *
 */
public class JobService_Metacode implements Metacode<JobService> {
    // metaclass adapter

    public JobService_Metacode() {
        super();
    }

    @Override
    public Class<JobService> getMasterClass() {
        return JobService.class;
    }

    // meta producer

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_orm_entity_JobService_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends JobService> getEntityClass() {
            return JobService.class;
        }

        @Override
        public JobService getInstance() {
            return new JobService();
        }

        /**
         * Returns true unconditionally: this producer always supplies instances.
         */
        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
