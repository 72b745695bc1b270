/*
 * Fills the fields of a reference option row holder from its views. The activity overload looks in
 * the window's decor view and hands that to the view overload, so both end in the same lookup of
 * the radio button by id.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontRadioButton;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Binds the radio button of one reference option row.
 */
public class ReferenceOptionAdapter_ViewHolder_Metacode implements Metacode<ReferenceOptionAdapter.ViewHolder>, FindViewMetacode<ReferenceOptionAdapter.ViewHolder> {

    @Override
    public Class<ReferenceOptionAdapter.ViewHolder> getMasterClass() {
        return ReferenceOptionAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(ReferenceOptionAdapter.ViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ReferenceOptionAdapter.ViewHolder master, View view) {
        // findViewById returns null when the id is absent, and the field then holds null.
        master.radioButton = (CustomFontRadioButton) view.findViewById(R.id.referenceOptionItem_radioButton);
    }
}
