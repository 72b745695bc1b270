/*
 * Binds three views and keeps one retained value for the terms-and-conditions modal fragment,
 * writing straight into the fragment's fields. Views are looked up by resource id under the given
 * root, and `initialSettings` is saved to and read back from a Bundle under a single fixed key.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class TermsAndConditionsModalFragment_Metacode implements Metacode<TermsAndConditionsModalFragment>, FindViewMetacode<TermsAndConditionsModalFragment>, RetainMetacode<TermsAndConditionsModalFragment> {

    @Override
    public Class<TermsAndConditionsModalFragment> getMasterClass() {
        return TermsAndConditionsModalFragment.class;
    }

    @Override
    public void applyFindViews(TermsAndConditionsModalFragment master, Activity activity) {
        // The activity form searches the whole window by starting from its decor view, then defers
        // to the View overload.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(TermsAndConditionsModalFragment master, View view) {
        // Each cast assumes the layout declares that view type under the id; a missing id leaves
        // the field null.
        master.agreeSwitcher = (SwitchCompat) view.findViewById(R.id.termsAndConditionsModalFragment_agreeSwitcher);
        master.positiveButton = (BottomButton) view.findViewById(R.id.termsAndConditionsModalFragment_positiveButton);
        master.messageTextView = (CustomFontTextView) view.findViewById(R.id.termsAndConditionsModalFragment_messageTextView);
    }

    @Override
    public void applySaveRetains(TermsAndConditionsModalFragment master, Bundle state) {
        // The key carries the fragment class name so it cannot clash with other entries in the
        // same Bundle.
        state.putSerializable("TermsAndConditionsModalFragment_initialSettings", master.initialSettings);
    }

    @Override
    public void applyRestoreRetains(TermsAndConditionsModalFragment master, Bundle state) {
        // The key must match the one used when saving; when it is absent, `getSerializable` yields
        // null and the field is reset to null.
        master.initialSettings = (InitialSettingsDto) state.getSerializable("TermsAndConditionsModalFragment_initialSettings");
    }
}
