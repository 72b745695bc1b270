/*
 * Jeta logging metacode that fills GooglePlayServiceActivity's logger field from the named logger
 * provider.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class GooglePlayServiceActivity_Metacode implements Metacode<GooglePlayServiceActivity>, LogMetacode<GooglePlayServiceActivity> {

    @Override
    public Class<GooglePlayServiceActivity> getMasterClass() {
        return GooglePlayServiceActivity.class;
    }

    @Override
    public void applyLogger(GooglePlayServiceActivity master, NamedLoggerProvider<?> provider) {
        // Uses the class's simple name as the logger name; the cast throws if the provider returns
        // another logger type.
        master.logger = (Logger) provider.get("GooglePlayServiceActivity");
    }
}
