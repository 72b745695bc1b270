/*
 * Fills the view fields of ApplicationTermsUpdatedModalFragment from its layout and carries its
 * initialSettings across a Bundle. Unlike its neighbours, it implements no logger or injection
 * interface, so it offers only view lookup and save/restore. Restore casts whatever Serializable
 * it finds under the key back to InitialSettingsDto.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.dto.InitialSettingsDto;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ApplicationTermsUpdatedModalFragment_Metacode implements Metacode<ApplicationTermsUpdatedModalFragment>, FindViewMetacode<ApplicationTermsUpdatedModalFragment>, RetainMetacode<ApplicationTermsUpdatedModalFragment> {
    @Override
    public Class<ApplicationTermsUpdatedModalFragment> getMasterClass() {
        return ApplicationTermsUpdatedModalFragment.class;
    }

    @Override
    public void applyFindViews(ApplicationTermsUpdatedModalFragment master, Activity container) {
        // Delegates to the View overload, using the activity's decor view as the search root.
        applyFindViews(master, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ApplicationTermsUpdatedModalFragment master, View container) {
        // Each field is cast to a specific widget class, and an id absent from the root yields
        // null.
        master.positiveButton = (com.telsaria.sherlock.mobile.client.ui.views.BottomButton) container.findViewById(R.id.applicationTermsUpdatedModalFragment_positiveButton);
        master.messageTextView = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) container.findViewById(R.id.applicationTermsUpdatedModalFragment_messageTextView);
        master.agreeSwitcher = (androidx.appcompat.widget.SwitchCompat) container.findViewById(R.id.applicationTermsUpdatedModalFragment_agreeSwitcher);
        master.subHeaderTextView = (com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView) container.findViewById(R.id.applicationTermsUpdatedModalFragment_subHeaderTextView);
    }

    @Override
    public void applySaveRetains(ApplicationTermsUpdatedModalFragment master, Bundle savedInstanceState) {
        // initialSettings is stored as a Serializable under a key prefixed with the fragment's
        // class name.
        savedInstanceState.putSerializable("ApplicationTermsUpdatedModalFragment_initialSettings", master.initialSettings);
		
    }

    @Override
    public void applyRestoreRetains(ApplicationTermsUpdatedModalFragment master, Bundle savedInstanceState) {
        // A missing key gives a null initialSettings, and a value of another Serializable type
        // under this key fails the cast.
        master.initialSettings = (InitialSettingsDto) savedInstanceState.getSerializable("ApplicationTermsUpdatedModalFragment_initialSettings");
		
    }
    
}
