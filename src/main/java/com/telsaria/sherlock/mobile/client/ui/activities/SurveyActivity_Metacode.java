/*
 * Supplies SurveyActivity's logger, saves and restores its bookingDetails in the instance state
 * Bundle, and injects storageBean when the scope is assignable to ClientAppScope. The booking
 * travels as a Serializable under a key made from the class and field names, so saving and
 * restoring must use the same key. There are no static fields to inject.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.BookingDetails;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger, the retained booking and the injected storage bean onto SurveyActivity.
 */
public class SurveyActivity_Metacode implements Metacode<SurveyActivity>, LogMetacode<SurveyActivity>,
        RetainMetacode<SurveyActivity>, InjectMetacode<SurveyActivity> {
    @Override
    public Class<SurveyActivity> getMasterClass() {
        return SurveyActivity.class;
    }

    @Override
    public void applyLogger(SurveyActivity master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("SurveyActivity");
    }

    @Override
    public void applySaveRetains(SurveyActivity master, Bundle state) {
        // A null booking is saved as null, for example when the activity is recreated before the
        // booking has loaded.
        state.putSerializable("SurveyActivity_bookingDetails", master.bookingDetails);
    }

    @Override
    public void applyRestoreRetains(SurveyActivity master, Bundle state) {
        // getSerializable returns null when the key is absent, which leaves the field null.
        master.bookingDetails = (BookingDetails) state.getSerializable("SurveyActivity_bookingDetails");
    }

    @Override
    public void inject(final MetaScope<?> scope, final SurveyActivity master) {
        if (scope.isAssignable(ClientAppScope.class)) {
            // The cast assumes that every scope assignable to ClientAppScope is this
            // MetaScopeImpl.
            ClientAppScope_Metacode.MetaScopeImpl<?> clientScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.storageBean = clientScope.com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
