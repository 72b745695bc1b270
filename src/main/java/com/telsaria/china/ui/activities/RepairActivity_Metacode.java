/*
 * Binds a RepairActivity to two buttons, a named logger and two ChinaAppScope dependencies. It
 * also carries the softClearData flag through a Bundle: applySaveRetains writes it, and
 * applyRestoreRetains reads it back after the activity is recreated. As in the other binders, the
 * Activity overload searches from the window's decor view.
 */
package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telsaria.china.R;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings({"unchecked", "rawtypes"})
public class RepairActivity_Metacode
        implements Metacode<RepairActivity>,
        FindViewMetacode<RepairActivity>,
        LogMetacode<RepairActivity>,
        RetainMetacode<RepairActivity>,
        InjectMetacode<RepairActivity> {

    @Override
    public Class<RepairActivity> getMasterClass() {
        return RepairActivity.class;
    }

    @Override
    public void applyFindViews(final RepairActivity master, final Activity v) {
        applyFindViews(master, v.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(final RepairActivity master, final View v) {
        master.clearDataButton = (Button)v.findViewById(R.id.repairActivity_clearDataButton);
        // The two lookups are independent, so a missing id leaves only that one field null.
        master.forceCloseButton = (Button)v.findViewById(R.id.repairActivity_forceCloseButton);
    }

    @Override
    public void applyLogger(final RepairActivity master, final NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger)loggerProvider.get("RepairActivity");
    }

    @Override
    public void applySaveRetains(final RepairActivity master, final Bundle b) {
        // The class-name prefix keeps this key apart from other entries written into the same
        // Bundle.
        b.putBoolean("RepairActivity_softClearData", master.softClearData);
    }

    @Override
    public void applyRestoreRetains(final RepairActivity master, final Bundle b) {
        // Bundle.getBoolean returns false when the key is absent, so restoring from a Bundle this
        // code never wrote leaves softClearData false.
        master.softClearData = b.getBoolean("RepairActivity_softClearData");
    }

    public void inject(final MetaScope<?> scope, final RepairActivity master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The scope is cast once and reused for both producers, and this only happens after
            // isAssignable has succeeded.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> __scopeAdapter__ = (ChinaAppScope_Metacode.MetaScopeImpl)scope; 
            master.uiUtils = __scopeAdapter__.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
            // Each producer's getInstance result is stored as it is; whether that is a shared or a
            // fresh object depends on the producer.
            master.actionExecutor = __scopeAdapter__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    // The class has no static fields to fill, so this is empty.
    public void injectStatic(final MetaScope<?> scope) {
    }
}
