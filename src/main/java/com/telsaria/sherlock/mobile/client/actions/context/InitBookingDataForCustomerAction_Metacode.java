/*
 * Serves InitBookingDataForCustomerAction in two separate ways. inject fills its prefs field from
 * the SharedPreferences producer of a ChinaAppScope. MetaProducerImpl is the ClientAppScope
 * producer that constructs the action from a job, a customer type and a payment map. getInstance
 * only calls the constructor and does not run inject on the result.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

import java.util.HashMap;

/**
 * Fills the preferences of InitBookingDataForCustomerAction from a ChinaAppScope.
 * MetaProducerImpl builds a new action for the given job, customer type and payments on every call.
 */
public class InitBookingDataForCustomerAction_Metacode implements Metacode<InitBookingDataForCustomerAction>,
        InjectMetacode<InitBookingDataForCustomerAction> {
    @Override
    public Class<InitBookingDataForCustomerAction> getMasterClass() {
        return InitBookingDataForCustomerAction.class;
    }

    @Override
    public void inject(final MetaScope<?> appScope, final InitBookingDataForCustomerAction master) {
        // Any other scope leaves prefs as it was.
        if (appScope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) appScope;
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> appScope) {
    }

    /**
     * Implements the producer interface declared in ClientAppScope_Metacode, and keeps the scope
     * it was built with in __scope__.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_actions_context_InitBookingDataForCustomerAction_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends InitBookingDataForCustomerAction> getEntityClass() {
            return InitBookingDataForCustomerAction.class;
        }

        @Override
        public InitBookingDataForCustomerAction getInstance(JobContext job, CustomerType customerType, HashMap<CustomerType, String> customerPaymentsMap) {
            return new InitBookingDataForCustomerAction(job, customerType, customerPaymentsMap);
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
