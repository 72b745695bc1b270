/*
 * Carries out the annotations of ServiceInfoCardFragment for the jeta framework. It names the
 * fragment's logger, copies the retained item and position into and out of a saved-state Bundle,
 * and injects Resources when the scope is the app scope. MetaProducerImpl lets ClientAppScope
 * create card fragments. The Bundle keys written in applySaveRetains must match the ones read in
 * applyRestoreRetains, or the card loses its data on recreation.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the resources and the retained carousel item and position of
 * ServiceInfoCardFragment.
 */
public class ServiceInfoCardFragment_Metacode implements Metacode<ServiceInfoCardFragment>,
        LogMetacode<ServiceInfoCardFragment>,
        RetainMetacode<ServiceInfoCardFragment>,
        InjectMetacode<ServiceInfoCardFragment> {

    @Override
    public Class<ServiceInfoCardFragment> getMasterClass() {
        return ServiceInfoCardFragment.class;
    }

    @Override
    public void applyLogger(ServiceInfoCardFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger name is the plain class name, so log lines from every card share one name.
        master.logger = (Logger) loggerProvider.get("ServiceInfoCardFragment");
    }

    @Override
    public void applySaveRetains(ServiceInfoCardFragment master, Bundle bundle) {
        // The item is stored as Serializable, so everything it holds must serialize when the
        // Bundle is written out.
        bundle.putSerializable("ServiceInfoCardFragment_item", master.item);
        bundle.putInt("ServiceInfoCardFragment_position", master.position);
    }

    @Override
    public void applyRestoreRetains(ServiceInfoCardFragment master, Bundle bundle) {
        master.item = (ServiceCarouselItem) bundle.getSerializable("ServiceInfoCardFragment_item");
        // A Bundle without these keys gives a null item and position 0.
        master.position = bundle.getInt("ServiceInfoCardFragment_position");
    }

    @Override
    public void inject(final MetaScope<?> scope, final ServiceInfoCardFragment master) {
        // Only a scope assignable to ChinaAppScope can supply Resources. With any other scope the
        // field is left as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.resources = metaScope.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

    /**
     * Registered for ClientAppScope. Each getInstance call returns a new fragment with no item or
     * position set.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_main_ServiceInfoCardFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends ServiceInfoCardFragment> getEntityClass() {
            return ServiceInfoCardFragment.class;
        }

        @Override
        public ServiceInfoCardFragment getInstance() {
            return new ServiceInfoCardFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
