/*
 * Producer wiring for CalculatePriceAction in ClientAppScope. getInstance forwards its five
 * arguments, in the same order, to the action's constructor.
 */
package com.telsaria.sherlock.mobile.client.actions.booking.calculation;

import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;

import org.brooth.jeta.Metacode;

import java.util.Date;

/**
 * MetaProducerImpl builds a new CalculatePriceAction for the given job, customer type, service
 * and time on every call.
 */
public class CalculatePriceAction_Metacode implements Metacode<CalculatePriceAction> {
    @Override
    public Class<CalculatePriceAction> getMasterClass() {
        return CalculatePriceAction.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_booking_calculation_CalculatePriceAction_MetaProducer {
        /**
         * Held from construction; getInstance ignores it.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Returns the action class itself, even though the signature would allow a subclass.
         */
        @Override
        public Class<? extends CalculatePriceAction> getEntityClass() {
            return CalculatePriceAction.class;
        }

        /**
         * asap and date are passed as given; fillPriceRequest later decides which one sets the
         * priced time.
         */
        @Override
        public CalculatePriceAction getInstance(JobContext job, CustomerType customerType, JobService service, boolean asap, Date date) {
            return new CalculatePriceAction(job, customerType, service, asap, date);
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
