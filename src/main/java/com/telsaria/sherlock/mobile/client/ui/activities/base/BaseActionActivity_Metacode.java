/*
 * Jeta metacode that wires BaseActionActivity: it sets its named logger, writes fragmentTag into a
 * Bundle and reads it back, injects its StorageBean when given a ClientAppScope, and supplies a
 * producer that gives that scope the activity class and new instances. The save and restore
 * methods share one Bundle key, so a change to one must be made to the other.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the retained content fragment tag and the injected storage bean onto
 * BaseActionActivity.
 */
public class BaseActionActivity_Metacode implements Metacode<BaseActionActivity>,
        LogMetacode<BaseActionActivity>, RetainMetacode<BaseActionActivity>, InjectMetacode<BaseActionActivity> {
    @Override
    public Class<BaseActionActivity> getMasterClass() {
        return BaseActionActivity.class;
    }

    @Override
    public void applyLogger(BaseActionActivity master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("BaseActionActivity");
    }

    @Override
    public void applySaveRetains(BaseActionActivity master, Bundle state) {
        // Prefixing the key with the class name keeps it apart from other entries in the same
        // Bundle; a null tag is stored as null.
        state.putString("BaseActionActivity_fragmentTag", master.fragmentTag);
    }

    @Override
    public void applyRestoreRetains(BaseActionActivity master, Bundle state) {
        // Bundle.getString returns null for an absent key, so restoring from a Bundle that
        // applySaveRetains never filled leaves fragmentTag null.
        master.fragmentTag = state.getString("BaseActionActivity_fragmentTag");
    }

    @Override
    public void inject(final MetaScope<?> scope, final BaseActionActivity master) {
        // Injection happens only for a ClientAppScope; for any other scope storageBean is left as
        // it was.
        if (scope.isAssignable(ClientAppScope.class)) {
            // The cast needs the scope object to be the generated ClientAppScope implementation,
            // not just assignable to it; any other object throws ClassCastException.
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The bean is taken from the scope's own StorageBean producer.
            master.storageBean = clientScope.com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * There are no static fields to inject, so this stays empty.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_base_BaseActionActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        @Override
        public Class<? extends BaseActionActivity> getEntityClass() {
            return BaseActionActivity.class;
        }

        @Override
        public BaseActionActivity getInstance() {
            // A new activity per call, built with the no-argument constructor rather than started
            // through an Intent.
            return new BaseActionActivity();
        }
    }
}
