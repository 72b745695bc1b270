/*
 * Connects a SpecialInstructionDateValueModalFragment to Jeta. It names its logger, binds a date
 * picker and a time picker, and keeps the special instruction and current date across a Bundle
 * save and restore. It also injects shared preferences from a ChinaAppScope. Nothing class-wide is
 * injected, so injectStatic is empty.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;

import java.util.Date;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings("unchecked")
public class SpecialInstructionDateValueModalFragment_Metacode implements Metacode<SpecialInstructionDateValueModalFragment>, LogMetacode<SpecialInstructionDateValueModalFragment>, FindViewMetacode<SpecialInstructionDateValueModalFragment>, RetainMetacode<SpecialInstructionDateValueModalFragment>, InjectMetacode<SpecialInstructionDateValueModalFragment> {

    public Class<SpecialInstructionDateValueModalFragment> getMasterClass() {
        return SpecialInstructionDateValueModalFragment.class;
    }

    public void applyLogger(SpecialInstructionDateValueModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("SpecialInstructionDateValueModalFragment");
    }

    public void applyFindViews(SpecialInstructionDateValueModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(SpecialInstructionDateValueModalFragment master, View view) {
        // These two IDs carry no fragment prefix. findViewById returns whichever matching view it
        // meets first in the tree, and with the Activity overload that tree is the whole window.
        master.datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        master.timePicker = (TimePicker) view.findViewById(R.id.timePicker);
    }

    /**
     * Each value gets its own class-prefixed key. A null instruction or date is saved as null and
     * comes back as null.
     */
    public void applySaveRetains(SpecialInstructionDateValueModalFragment master, Bundle bundle) {
        bundle.putSerializable("SpecialInstructionDateValueModalFragment_instruction", master.instruction);
        bundle.putSerializable("SpecialInstructionDateValueModalFragment_currentDate", master.currentDate);
    }

    /**
     * Both fields are set even when a key is absent, which overwrites any value the fragment
     * already held with null.
     */
    public void applyRestoreRetains(SpecialInstructionDateValueModalFragment master, Bundle bundle) {
        master.instruction = (SpecialInstruction) bundle.getSerializable("SpecialInstructionDateValueModalFragment_instruction");
        master.currentDate = (Date) bundle.getSerializable("SpecialInstructionDateValueModalFragment_currentDate");
    }

    /**
     * Only a scope assignable to ChinaAppScope supplies prefs. Any other scope leaves prefs
     * unchanged.
     */
    public void inject(final MetaScope<?> scope, final SpecialInstructionDateValueModalFragment master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
            master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Does nothing: no static field of this fragment is set from a scope.
     */
    public void injectStatic(final MetaScope<?> scope) {
    }
}
