/*
 * Prepares a SpecialInstructionPrimitiveValueModalFragment for Jeta. It names its logger, binds a
 * title text view and a CustomFontEditText for entering the value, and keeps the special
 * instruction across a Bundle save and restore. No scope injection takes place.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings("unchecked")
public class SpecialInstructionPrimitiveValueModalFragment_Metacode implements Metacode<SpecialInstructionPrimitiveValueModalFragment>, LogMetacode<SpecialInstructionPrimitiveValueModalFragment>, FindViewMetacode<SpecialInstructionPrimitiveValueModalFragment>, RetainMetacode<SpecialInstructionPrimitiveValueModalFragment> {

    public Class<SpecialInstructionPrimitiveValueModalFragment> getMasterClass() {
        return SpecialInstructionPrimitiveValueModalFragment.class;
    }

    public void applyLogger(SpecialInstructionPrimitiveValueModalFragment master, NamedLoggerProvider<?> provider) {
        // The log name is the fixed string "SpecialInstructionPrimitiveValueModalFragment".
        master.logger = (Logger) provider.get("SpecialInstructionPrimitiveValueModalFragment");
    }

    public void applyFindViews(SpecialInstructionPrimitiveValueModalFragment master, Activity activity) {
        // Searches the whole window's decor view rather than the fragment's own view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(SpecialInstructionPrimitiveValueModalFragment master, View view) {
        // Both IDs carry the addDriverNotesModalFragment prefix, so the layout this fragment
        // inflates must contain views with exactly those IDs. Otherwise the fields are null.
        master.titleTextView = (TextView) view.findViewById(R.id.addDriverNotesModalFragment_titleTextView);
        master.editText = (CustomFontEditText) view.findViewById(R.id.addDriverNotesModalFragment_editText);
    }

    public void applySaveRetains(SpecialInstructionPrimitiveValueModalFragment master, Bundle bundle) {
        // Only the instruction is retained. Text typed into editText is not written to the Bundle
        // here.
        bundle.putSerializable("SpecialInstructionPrimitiveValueModalFragment_instruction", master.instruction);
    }

    public void applyRestoreRetains(SpecialInstructionPrimitiveValueModalFragment master, Bundle bundle) {
        // An absent key sets instruction to null, overwriting any earlier value.
        master.instruction = (SpecialInstruction) bundle.getSerializable("SpecialInstructionPrimitiveValueModalFragment_instruction");
    }
}
