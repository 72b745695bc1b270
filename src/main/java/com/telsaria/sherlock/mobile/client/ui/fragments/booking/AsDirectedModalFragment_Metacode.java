/*
 * Fills the as-directed fragment's logger from a named provider and binds its description view by
 * id. The view can be looked up either under a given view or across an activity's whole window.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Binds the logger and the description view of AsDirectedModalFragment.
 */
public class AsDirectedModalFragment_Metacode implements Metacode<AsDirectedModalFragment>, LogMetacode<AsDirectedModalFragment>, FindViewMetacode<AsDirectedModalFragment> {

    @Override
    public Class<AsDirectedModalFragment> getMasterClass() {
        return AsDirectedModalFragment.class;
    }

    @Override
    public void applyLogger(AsDirectedModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("AsDirectedModalFragment");
    }

    @Override
    public void applyFindViews(AsDirectedModalFragment master, Activity activity) {
        // Searches from the window's decor view, so the id is found anywhere in the activity's
        // layout. It then reuses the view-based lookup.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AsDirectedModalFragment master, View view) {
        // findViewById returns null when no view has this id, and the field is then null.
        master.descriptionTextView = (TextView) view.findViewById(R.id.asDirectedModalFragment_descriptionTextView);
    }
}
