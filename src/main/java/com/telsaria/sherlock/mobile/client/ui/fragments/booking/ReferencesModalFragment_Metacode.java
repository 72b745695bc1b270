/*
 * Connects a ReferencesModalFragment to a logger named after the class, keeps its references list
 * across recreation through one Bundle entry, and binds its toolbar, list layout and done button
 * from a root view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ReferencesModalFragment_Metacode
        implements Metacode<ReferencesModalFragment>,
        LogMetacode<ReferencesModalFragment>,
        RetainMetacode<ReferencesModalFragment>,
        FindViewMetacode<ReferencesModalFragment> {

    public Class<ReferencesModalFragment> getMasterClass() {
        return ReferencesModalFragment.class;
    }

    public void applyLogger(ReferencesModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("ReferencesModalFragment");
    }

    /**
     * The list is stored as Serializable, so every element must be serializable or writing the
     * Bundle fails.
     */
    public void applySaveRetains(ReferencesModalFragment master, Bundle bundle) {
        bundle.putSerializable("ReferencesModalFragment_references", master.references);
    }

    /**
     * Returns null when the key is missing. The raw ArrayList cast does not check element types.
     */
    public void applyRestoreRetains(ReferencesModalFragment master, Bundle bundle) {
        master.references = (ArrayList) bundle.getSerializable("ReferencesModalFragment_references");
    }

    public void applyFindViews(ReferencesModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * Each view is cast to its field type. An absent id leaves the field null, and a mismatched
     * view class throws ClassCastException.
     */
    public void applyFindViews(ReferencesModalFragment master, View view) {
        master.toolbarView = (ToolbarView) view.findViewById(R.id.referencesModalFragment_toolbarView);
        master.referenceListLayout = (LinearLayout) view.findViewById(R.id.referencesModalFragment_referenceListLayout);
        master.doneButton = (CustomerTypeButton) view.findViewById(R.id.referencesModalFragment_doneButton);
    }

}
