/*
 * Connects a ReferenceValueModalFragment to a logger named after the class, saves and restores
 * reference, references and addNewValue through a Bundle under class-prefixed keys, and binds an
 * edit text and a title from a root view. Save and restore must keep the same keys and types.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ReferenceValueModalFragment_Metacode
        implements Metacode<ReferenceValueModalFragment>,
        LogMetacode<ReferenceValueModalFragment>,
        RetainMetacode<ReferenceValueModalFragment>,
        FindViewMetacode<ReferenceValueModalFragment> {

    public Class<ReferenceValueModalFragment> getMasterClass() {
        return ReferenceValueModalFragment.class;
    }

    public void applyLogger(ReferenceValueModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("ReferenceValueModalFragment");
    }

    public void applySaveRetains(ReferenceValueModalFragment master, Bundle bundle) {
        bundle.putSerializable("ReferenceValueModalFragment_reference", master.reference);
        bundle.putSerializable("ReferenceValueModalFragment_references", master.references);
        bundle.putBoolean("ReferenceValueModalFragment_addNewValue", master.addNewValue);
    }

    /**
     * A Bundle without these keys gives null for reference and references, and false for
     * addNewValue.
     */
    public void applyRestoreRetains(ReferenceValueModalFragment master, Bundle bundle) {
        master.reference = (Reference) bundle.getSerializable("ReferenceValueModalFragment_reference");
        master.references = (ArrayList) bundle.getSerializable("ReferenceValueModalFragment_references");
        master.addNewValue = bundle.getBoolean("ReferenceValueModalFragment_addNewValue");
    }

    /**
     * Starts from the activity's decor view, so any matching id in the window is found.
     */
    public void applyFindViews(ReferenceValueModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(ReferenceValueModalFragment master, View view) {
        // These ids carry the addDriverNotesModalFragment prefix, so the layout given as root must
        // declare them under that name. A missing id leaves its field null.
        master.editText = (CustomFontEditText) view.findViewById(R.id.addDriverNotesModalFragment_editText);
        master.titleTextView = (TextView) view.findViewById(R.id.addDriverNotesModalFragment_titleTextView);
    }

}
