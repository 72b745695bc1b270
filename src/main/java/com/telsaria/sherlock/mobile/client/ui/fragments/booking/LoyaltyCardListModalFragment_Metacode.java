/*
 * Provides the Jeta hooks for LoyaltyCardListModalFragment. applyLogger names its logger.
 * applySaveRetains and applyRestoreRetains save and restore the two retained fields in a Bundle.
 * inject sets the action executor, and injectStatic sets the class's static provider. The two
 * injection hooks act only when the scope passed in is assignable to the scope they need;
 * otherwise they leave the fields as they are.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the action executor, the retained cards and job, and the static provider of
 * LoyaltyCardListModalFragment.
 */
public class LoyaltyCardListModalFragment_Metacode implements Metacode<LoyaltyCardListModalFragment>,
        LogMetacode<LoyaltyCardListModalFragment>,
        RetainMetacode<LoyaltyCardListModalFragment>,
        InjectMetacode<LoyaltyCardListModalFragment> {

    @Override
    public Class<LoyaltyCardListModalFragment> getMasterClass() {
        return LoyaltyCardListModalFragment.class;
    }

    @Override
    public void applyLogger(LoyaltyCardListModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named after the class's simple name.
        master.logger = (Logger) loggerProvider.get("LoyaltyCardListModalFragment");
    }

    @Override
    public void applySaveRetains(LoyaltyCardListModalFragment master, Bundle bundle) {
        // The keys have the class name as a prefix and must match those in applyRestoreRetains.
        // Both values are stored as Serializable.
        bundle.putSerializable("LoyaltyCardListModalFragment_loyaltyCards", master.loyaltyCards);
        bundle.putSerializable("LoyaltyCardListModalFragment_job", master.job);
    }

    @Override
    public void applyRestoreRetains(LoyaltyCardListModalFragment master, Bundle bundle) {
        // A key that is missing from the bundle restores as null. A null list then loads as an
        // empty list.
        master.loyaltyCards = (ArrayList) bundle.getSerializable("LoyaltyCardListModalFragment_loyaltyCards");
        master.job = (JobContext) bundle.getSerializable("LoyaltyCardListModalFragment_job");
    }

    @Override
    public void inject(final MetaScope<?> scope, final LoyaltyCardListModalFragment master) {
        // The executor is set only for a ChinaAppScope-compatible scope; with any other scope the
        // field is left unchanged.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = metaScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // The provider is set only for a ClientAppScope; newInstance needs this to have happened.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The provider keeps the scope and asks its producer for an instance on each get.
            LoyaltyCardListModalFragment.provider = new Provider<LoyaltyCardListModalFragment>() {
                @Override
                public LoyaltyCardListModalFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * The producer for the client scope. Each getInstance call builds a new fragment, so
     * provider.get never hands back a shared instance.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends LoyaltyCardListModalFragment> getEntityClass() {
            return LoyaltyCardListModalFragment.class;
        }

        @Override
        public LoyaltyCardListModalFragment getInstance() {
            return new LoyaltyCardListModalFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
