/*
 * Prepares a DiscountsModalFragment by giving it a logger named after the class, saving and
 * restoring its customerType and job fields in a Bundle, and filling its actionExecutor from a
 * ChinaAppScope. It also sets the fragment's static provider so that fragments are obtained
 * through a ClientAppScope producer. The nested producer returns a new fragment on every request.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class DiscountsModalFragment_Metacode implements Metacode<DiscountsModalFragment>,
        LogMetacode<DiscountsModalFragment>,
        RetainMetacode<DiscountsModalFragment>,
        InjectMetacode<DiscountsModalFragment> {

    @Override
    public Class<DiscountsModalFragment> getMasterClass() {
        return DiscountsModalFragment.class;
    }

    public void applyLogger(DiscountsModalFragment __master__, NamedLoggerProvider<?> loggerProvider$) {
        // The logger is looked up by the plain class name, and the result is cast to Logger, so
        // the provider must return that type for this name.
        __master__.logger = (Logger)loggerProvider$.get("DiscountsModalFragment");
    }

    public void applySaveRetains(DiscountsModalFragment __master__, Bundle outState$) {
        // Each key is prefixed with the class name and must match the key read in
        // applyRestoreRetains; a null field is stored as null.
        outState$.putSerializable("DiscountsModalFragment_customerType", __master__.customerType);
        outState$.putSerializable("DiscountsModalFragment_job", __master__.job);
    }

    public void applyRestoreRetains(DiscountsModalFragment __master__, Bundle savedInstanceState$) {
        // A key missing from the Bundle makes getSerializable return null, so the field is reset
        // to null and not left as it was.
        __master__.customerType = (CustomerType)savedInstanceState$.getSerializable("DiscountsModalFragment_customerType");
        __master__.job = (JobContext)savedInstanceState$.getSerializable("DiscountsModalFragment_job");
    }

    public void inject(final MetaScope<?> __scope__, final DiscountsModalFragment __master__) {
        // For any other scope the field keeps its current value. The cast expects the scope object
        // to be ChinaAppScope_Metacode.MetaScopeImpl.
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            __master__.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) __scope__).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(final MetaScope<?> __scope__) {
        if (__scope__.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl scope = ((ClientAppScope_Metacode.MetaScopeImpl) __scope__);
            // The anonymous provider keeps the scope and calls its producer on each get(), so no
            // single fragment is cached here.
            DiscountsModalFragment.provider = new Provider<DiscountsModalFragment>(){
                public DiscountsModalFragment get() {
                    return scope.com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_DiscountsModalFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        public boolean isImplemented() {
            return true;
        }

        public Class<? extends DiscountsModalFragment> getEntityClass() {
            return DiscountsModalFragment.class;
        }

        /**
         * Builds a plain fragment with the no-argument constructor, so the caller must supply any
         * state it needs.
         */
        public DiscountsModalFragment getInstance() {
            final DiscountsModalFragment __master__ = new DiscountsModalFragment();
            return __master__;
        }
    }
}
