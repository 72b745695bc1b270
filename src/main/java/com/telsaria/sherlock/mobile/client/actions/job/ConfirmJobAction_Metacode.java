/*
 * Lets ClientAppScope create ConfirmJobAction objects through MetaProducerImpl. getInstance passes
 * its four arguments straight to the constructor and returns a new action each time, so no action
 * is shared between calls.
 */
package com.telsaria.sherlock.mobile.client.actions.job;

import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

import java.util.Date;

/**
 * MetaProducerImpl builds a new ConfirmJobAction for the given job, customer type, test mode and
 * date on every call.
 */
public class ConfirmJobAction_Metacode implements Metacode<ConfirmJobAction> {
    @Override
    public Class<ConfirmJobAction> getMasterClass() {
        return ConfirmJobAction.class;
    }

    /**
     * Holds the scope it was created with but never reads it when building an action.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_job_ConfirmJobAction_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ConfirmJobAction> getEntityClass() {
            return ConfirmJobAction.class;
        }

        @Override
        public ConfirmJobAction getInstance(JobContext job, CustomerType customerType, boolean testMode, Date untilDate) {
            return new ConfirmJobAction(job, customerType, testMode, untilDate);
        }

        @Override
        public boolean isImplemented() {
            // Returns true so the scope uses this producer.
            return true;
        }
    }
}
