/*
 * Registers a ClientAppScope producer for CalculateDelayAction. The producer calls the action's
 * constructor with the job context and customer type given on each request, and holds no state
 * besides the scope reference.
 */
package com.telsaria.sherlock.mobile.client.actions.booking.calculation;

import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * MetaProducerImpl builds a new CalculateDelayAction for the given job and customer type on every
 * call.
 */
public class CalculateDelayAction_Metacode implements Metacode<CalculateDelayAction> {
    @Override
    public Class<CalculateDelayAction> getMasterClass() {
        return CalculateDelayAction.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateDelayAction_MetaProducer {
        /**
         * Stored by the constructor only; no method here reads it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends CalculateDelayAction> getEntityClass() {
            return CalculateDelayAction.class;
        }

        /**
         * job and customerType are forwarded unchecked, in the order the constructor expects.
         */
        @Override
        public CalculateDelayAction getInstance(JobContext job, CustomerType customerType) {
            return new CalculateDelayAction(job, customerType);
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
