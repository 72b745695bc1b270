/*
 * Wires the passenger picker fragment. It names the logger, saves and restores the job through a
 * Bundle as a Serializable, and takes the ActionExecutor from the app scope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.app.JobContext;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the action executor and the retained job of AvailablePassengersModalFragment.
 */
public class AvailablePassengersModalFragment_Metacode implements Metacode<AvailablePassengersModalFragment>, LogMetacode<AvailablePassengersModalFragment>, RetainMetacode<AvailablePassengersModalFragment>, InjectMetacode<AvailablePassengersModalFragment> {

    @Override
    public Class<AvailablePassengersModalFragment> getMasterClass() {
        return AvailablePassengersModalFragment.class;
    }

    @Override
    public void applyLogger(AvailablePassengersModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("AvailablePassengersModalFragment");
    }

    @Override
    public void applySaveRetains(AvailablePassengersModalFragment master, Bundle bundle) {
        // The whole job is written under this key, and applyRestoreRetains must read the same key.
        bundle.putSerializable("AvailablePassengersModalFragment_job", master.job);
    }

    @Override
    public void applyRestoreRetains(AvailablePassengersModalFragment master, Bundle bundle) {
        // A bundle without this key leaves job null. The fragment's title and adapter both read
        // job.passengers.
        master.job = (JobContext) bundle.getSerializable("AvailablePassengersModalFragment_job");
    }

    @Override
    public void inject(final MetaScope<?> scope, final AvailablePassengersModalFragment master) {
        // Without a ChinaAppScope the executor stays unset. onCreate uses it when no passenger
        // settings were handed in.
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The executor comes from the scope's producer for ActionExecutor.
            master.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty, because the fragment has no static fields to fill here.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
