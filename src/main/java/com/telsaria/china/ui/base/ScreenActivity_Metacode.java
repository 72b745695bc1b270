/*
 * Wires ScreenActivity for Jeta in three ways: it sets its logger, copies screenId into and out of
 * the saved state bundle, and takes the ScreenManager from the application scope. A recreated
 * activity finds its old screen in the manager only because the id is restored before getScreen
 * first runs.
 */
package com.telsaria.china.ui.base;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger of ScreenActivity, keeps the id of its screen across recreation and injects
 * the screen manager.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ScreenActivity_Metacode
        implements Metacode<ScreenActivity>,
        LogMetacode<ScreenActivity>,
        RetainMetacode<ScreenActivity>,
        InjectMetacode<ScreenActivity> {

    @Override
    public Class<ScreenActivity> getMasterClass() {
        return ScreenActivity.class;
    }

    @Override
    public void applyLogger(final ScreenActivity master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("ScreenActivity");
    }

    @Override
    public void applySaveRetains(final ScreenActivity master, final Bundle b) {
        // The id is stored even when it is null, so restoring from a bundle saved before any
        // screen existed gives back null, and getScreen then creates a screen.
        b.putString("ScreenActivity_screenId", master.screenId);
    }

    @Override
    public void applyRestoreRetains(final ScreenActivity master, final Bundle b) {
        master.screenId = b.getString("ScreenActivity_screenId");
    }

    public void inject(final MetaScope<?> scope, final ScreenActivity master) {
        // Only a scope assignable to ChinaAppScope supplies a manager; injecting from any other
        // scope leaves the field as it was.
        if (scope.isAssignable(ChinaAppScope.class))
            master.screenManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_ui_base_ScreenManager_ChinaAppScope_MetaProducer().getInstance();
    }

    public void injectStatic(final MetaScope<?> scope) {
    }
}
