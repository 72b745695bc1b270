/*
 * Connects AddManualAddressModalFragment to the Jeta framework. It injects the fragment's named
 * logger, finds its CustomFontEditText, and saves its data Bundle across state loss and restores
 * it under one key.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AddManualAddressModalFragment_Metacode implements Metacode<AddManualAddressModalFragment>,
        LogMetacode<AddManualAddressModalFragment>, FindViewMetacode<AddManualAddressModalFragment>,
        RetainMetacode<AddManualAddressModalFragment>{

    @Override
    public Class<AddManualAddressModalFragment> getMasterClass() {
        return AddManualAddressModalFragment.class;
    }

    @Override
    public void applyLogger(AddManualAddressModalFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("AddManualAddressModalFragment");
    }

    @Override
    public void applyFindViews(AddManualAddressModalFragment master, Activity activity) {
        // The activity variant searches the whole window from its decor view, so it finds the edit
        // text only once the fragment's layout is attached to that window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AddManualAddressModalFragment master, View view) {
        // The cast requires the view with this id to be a CustomFontEditText; if no such view is
        // found, the field becomes null.
        master.editText = (CustomFontEditText) view.findViewById(R.id.addManualAddressModalFragment_editText);
    }

    @Override
    public void applySaveRetains(AddManualAddressModalFragment master, Bundle outState) {
        // A Bundle is Parcelable, so it is written with putParcelable and read back with
        // getParcelable under the same key. A missing key restores null.
        outState.putParcelable("AddManualAddressModalFragment_data", master.data);
    }

    @Override
    public void applyRestoreRetains(AddManualAddressModalFragment master, Bundle savedInstanceState) {
        master.data = (Bundle) savedInstanceState.getParcelable("AddManualAddressModalFragment_data");
    }
}
