/*
 * Exposes MakeOfferAction to jeta through the ClientAppScope, where MetaProducerImpl builds a new
 * action from the six arguments its getInstance receives. The class implements only Metacode, not
 * InjectMetacode, so all of the action's state comes through the constructor.
 */
package com.telsaria.sherlock.mobile.client.actions.offer;

import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.orm.entity.Price;

import org.brooth.jeta.Metacode;

import java.util.Date;

/**
 * MetaProducerImpl builds a new MakeOfferAction for the given job, service, price, customer type
 * and time on every call.
 */
public class MakeOfferAction_Metacode implements Metacode<MakeOfferAction> {
    @Override
    public Class<MakeOfferAction> getMasterClass() {
        return MakeOfferAction.class;
    }

    /**
     * Producer registered in the ClientAppScope. The scope passed at construction is kept in
     * __scope__.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_offer_MakeOfferAction_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends MakeOfferAction> getEntityClass() {
            return MakeOfferAction.class;
        }

        @Override
        public MakeOfferAction getInstance(JobContext job, JobService service, Price price, CustomerType customerType, boolean asap, Date scheduledTime) {
            // The arguments are forwarded in the same order, so each call yields a separate action
            // that holds the caller's job, service, price, customer type, asap flag and time.
            return new MakeOfferAction(job, service, price, customerType, asap, scheduledTime);
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
