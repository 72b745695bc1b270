/*
 * Connects a VoucherListModalFragment to Jeta without any view binding. It names the logger, keeps
 * the voucher list and job context across a Bundle save and restore, and injects the action
 * executor from a ChinaAppScope. It also sets a static provider that gets fragments from a
 * ClientAppScope. MetaProducerImpl builds a new fragment each time it is asked.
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

@SuppressWarnings("unchecked")
public class VoucherListModalFragment_Metacode implements Metacode<VoucherListModalFragment>, LogMetacode<VoucherListModalFragment>, RetainMetacode<VoucherListModalFragment>, InjectMetacode<VoucherListModalFragment> {

    public Class<VoucherListModalFragment> getMasterClass() {
        return VoucherListModalFragment.class;
    }

    public void applyLogger(VoucherListModalFragment master, NamedLoggerProvider<?> provider) {
        // The log name is the fixed string "VoucherListModalFragment".
        master.logger = (Logger) provider.get("VoucherListModalFragment");
    }

    public void applySaveRetains(VoucherListModalFragment master, Bundle bundle) {
        // The list is stored as one Serializable value, so every element must also be serializable
        // for the Bundle to be written out.
        bundle.putSerializable("VoucherListModalFragment_vouchers", master.vouchers);
        bundle.putSerializable("VoucherListModalFragment_job", master.job);
    }

    public void applyRestoreRetains(VoucherListModalFragment master, Bundle bundle) {
        // The raw ArrayList cast checks no element type, so a list with elements of the wrong type
        // only fails once an element is used.
        master.vouchers = (ArrayList) bundle.getSerializable("VoucherListModalFragment_vouchers");
        master.job = (JobContext) bundle.getSerializable("VoucherListModalFragment_job");
    }

    /**
     * Only a scope assignable to ChinaAppScope supplies actionExecutor. Any other scope leaves it
     * as it was.
     */
    public void inject(final MetaScope<?> scope, final VoucherListModalFragment master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
            master.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Sets the static provider shared by all instances. Each get() asks the captured client
     * scope's producer for a fragment.
     */
    public void injectStatic(final MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            VoucherListModalFragment.provider = new Provider<VoucherListModalFragment>() {

                public VoucherListModalFragment get() {
                    return s.com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * Producer for the client scope. getInstance returns a new fragment from the no-argument
     * constructor on every call.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_VoucherListModalFragment_MetaProducer {

        /**
         * The scope passed to the constructor, held in a public field.
         */
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }
        public Class<? extends VoucherListModalFragment> getEntityClass() {
            return VoucherListModalFragment.class;
        }
        public VoucherListModalFragment getInstance() {
            return new VoucherListModalFragment();
        }
        public boolean isImplemented() {
            return true;
        }
    }
}
