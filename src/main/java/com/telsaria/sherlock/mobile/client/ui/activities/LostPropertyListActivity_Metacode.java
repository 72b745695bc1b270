/*
 * Gives LostPropertyListActivity its logger, taken from the provider under the name
 * "LostPropertyListActivity"; it binds no views and injects nothing, so the activity finds its own
 * toolbar.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class LostPropertyListActivity_Metacode implements Metacode<LostPropertyListActivity>, LogMetacode<LostPropertyListActivity> {

    @Override
    public Class<LostPropertyListActivity> getMasterClass() {
        return LostPropertyListActivity.class;
    }

    @Override
    public void applyLogger(LostPropertyListActivity master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("LostPropertyListActivity");
    }
}
