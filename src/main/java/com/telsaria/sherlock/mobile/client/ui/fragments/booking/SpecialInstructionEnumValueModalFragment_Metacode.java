/*
 * Prepares a SpecialInstructionEnumValueModalFragment for Jeta. It names its logger, binds the
 * toolbar and the LinearLayout held in enumRadioGroup, and carries the special instruction across
 * a Bundle save and restore. No scope injection takes place.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings("unchecked")
public class SpecialInstructionEnumValueModalFragment_Metacode implements Metacode<SpecialInstructionEnumValueModalFragment>, LogMetacode<SpecialInstructionEnumValueModalFragment>, FindViewMetacode<SpecialInstructionEnumValueModalFragment>, RetainMetacode<SpecialInstructionEnumValueModalFragment> {

    public Class<SpecialInstructionEnumValueModalFragment> getMasterClass() {
        return SpecialInstructionEnumValueModalFragment.class;
    }

    public void applyLogger(SpecialInstructionEnumValueModalFragment master, NamedLoggerProvider<?> provider) {
        // The log name is the fixed string "SpecialInstructionEnumValueModalFragment".
        master.logger = (Logger) provider.get("SpecialInstructionEnumValueModalFragment");
    }

    public void applyFindViews(SpecialInstructionEnumValueModalFragment master, Activity activity) {
        // Searches the activity's entire decor view for the IDs below.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(SpecialInstructionEnumValueModalFragment master, View view) {
        // A missing ID leaves the field null. enumRadioGroup is bound as a plain LinearLayout, so
        // the layout view with that ID must be a LinearLayout or a subclass.
        master.toolbarView = (ToolbarView) view.findViewById(R.id.specialInstructionEnumValueModalFragment_toolbarView);
        master.enumRadioGroup = (LinearLayout) view.findViewById(R.id.specialInstructionEnumValueModalFragment_enumRadioGroup);
    }

    public void applySaveRetains(SpecialInstructionEnumValueModalFragment master, Bundle bundle) {
        // Only the instruction is retained, under a class-prefixed key.
        bundle.putSerializable("SpecialInstructionEnumValueModalFragment_instruction", master.instruction);
    }

    public void applyRestoreRetains(SpecialInstructionEnumValueModalFragment master, Bundle bundle) {
        // Reads the key written by applySaveRetains. If it is absent, instruction becomes null.
        master.instruction = (SpecialInstruction) bundle.getSerializable("SpecialInstructionEnumValueModalFragment_instruction");
    }
}
