/*
 * Connects a ReferenceOptionModalFragment to a logger named after the class, saves and restores
 * four fields through a Bundle under class-prefixed keys, and binds its search toolbar and add
 * button from a root view. applySaveRetains and applyRestoreRetains must keep the same keys and
 * types.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.ui.views.SearchToolbarView;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ReferenceOptionModalFragment_Metacode
        implements Metacode<ReferenceOptionModalFragment>,
        LogMetacode<ReferenceOptionModalFragment>,
        RetainMetacode<ReferenceOptionModalFragment>,
        FindViewMetacode<ReferenceOptionModalFragment> {

    public Class<ReferenceOptionModalFragment> getMasterClass() {
        return ReferenceOptionModalFragment.class;
    }

    public void applyLogger(ReferenceOptionModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("ReferenceOptionModalFragment");
    }

    /**
     * customerType, references and reference are stored as Serializable, so their contents must be
     * serializable. masterValue is stored as a String.
     */
    public void applySaveRetains(ReferenceOptionModalFragment master, Bundle bundle) {
        bundle.putSerializable("ReferenceOptionModalFragment_customerType", master.customerType);
        bundle.putSerializable("ReferenceOptionModalFragment_references", master.references);
        bundle.putSerializable("ReferenceOptionModalFragment_reference", master.reference);
        bundle.putString("ReferenceOptionModalFragment_masterValue", master.masterValue);
    }

    /**
     * Missing keys restore as null for all four fields. The references cast is raw, so its element
     * types are not checked.
     */
    public void applyRestoreRetains(ReferenceOptionModalFragment master, Bundle bundle) {
        master.customerType = (CustomerType) bundle.getSerializable("ReferenceOptionModalFragment_customerType");
        master.references = (ArrayList) bundle.getSerializable("ReferenceOptionModalFragment_references");
        master.reference = (Reference) bundle.getSerializable("ReferenceOptionModalFragment_reference");
        master.masterValue = bundle.getString("ReferenceOptionModalFragment_masterValue");
    }

    /**
     * Searches the whole window, starting from the activity's decor view.
     */
    public void applyFindViews(ReferenceOptionModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(ReferenceOptionModalFragment master, View view) {
        // This lookup uses the unprefixed id search_toolbar, unlike the fragment-prefixed id used
        // for addButton, so it matches the first view with that id found under the given root.
        master.searchToolbarView = (SearchToolbarView) view.findViewById(R.id.search_toolbar);
        master.addButton = (CustomerTypeButton) view.findViewById(R.id.referenceOptionModalFragment_addButton);
    }

}
