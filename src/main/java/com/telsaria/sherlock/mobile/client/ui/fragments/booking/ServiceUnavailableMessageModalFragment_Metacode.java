/*
 * Used by the annotation library to give the fragment its logger and to save and restore its two
 * retained fields through the state Bundle.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.log.Logger;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger and keeps the message of ServiceUnavailableMessageModalFragment.
 */
public class ServiceUnavailableMessageModalFragment_Metacode implements Metacode<ServiceUnavailableMessageModalFragment>, LogMetacode<ServiceUnavailableMessageModalFragment>, RetainMetacode<ServiceUnavailableMessageModalFragment> {

    @Override
    public Class<ServiceUnavailableMessageModalFragment> getMasterClass() {
        return ServiceUnavailableMessageModalFragment.class;
    }

    @Override
    public void applyLogger(ServiceUnavailableMessageModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The logger is named after the fragment's simple class name.
        master.logger = (Logger) loggerProvider.get("ServiceUnavailableMessageModalFragment");
    }

    @Override
    public void applySaveRetains(ServiceUnavailableMessageModalFragment master, Bundle bundle) {
        // Keys are prefixed with the class name so they do not clash with other entries in the
        // same Bundle.
        bundle.putString("ServiceUnavailableMessageModalFragment_message", master.message);
        bundle.putBoolean("ServiceUnavailableMessageModalFragment_availableServiceExist", master.availableServiceExist);
    }

    @Override
    public void applyRestoreRetains(ServiceUnavailableMessageModalFragment master, Bundle bundle) {
        // The keys must match the ones written in applySaveRetains. A missing key restores the
        // message as null and the flag as false.
        master.message = bundle.getString("ServiceUnavailableMessageModalFragment_message");
        master.availableServiceExist = bundle.getBoolean("ServiceUnavailableMessageModalFragment_availableServiceExist");
    }
}
