/*
 * Gives ClientAppScope a producer for CalculateArrivalDelayAction. The action is built with
 * caller-supplied arguments instead of being looked up in the scope. getMasterClass and
 * getEntityClass both report the action class.
 */
package com.telsaria.sherlock.mobile.client.actions.booking.calculation;

import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * MetaProducerImpl builds a new CalculateArrivalDelayAction for the given job and customer type on
 * every call.
 */
public class CalculateArrivalDelayAction_Metacode implements Metacode<CalculateArrivalDelayAction> {
    @Override
    public Class<CalculateArrivalDelayAction> getMasterClass() {
        return CalculateArrivalDelayAction.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculateArrivalDelayAction_MetaProducer {
        /**
         * Set by the constructor; nothing in this producer reads it afterwards.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends CalculateArrivalDelayAction> getEntityClass() {
            return CalculateArrivalDelayAction.class;
        }

        /**
         * The arguments go straight to the constructor, and the producer does no null checks of
         * its own.
         */
        @Override
        public CalculateArrivalDelayAction getInstance(JobContext job, CustomerType customerType) {
            return new CalculateArrivalDelayAction(job, customerType);
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
