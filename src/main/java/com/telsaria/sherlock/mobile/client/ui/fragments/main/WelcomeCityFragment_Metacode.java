/*
 * Binds WelcomeCityFragment's city and service image views from their layout ids, using either a
 * given root view or an activity's decor view.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CityImageView;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceImageView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class WelcomeCityFragment_Metacode implements Metacode<WelcomeCityFragment>,
                                                                    FindViewMetacode<WelcomeCityFragment> {

    public Class<WelcomeCityFragment> getMasterClass() {
        return WelcomeCityFragment.class;
    }

    public void applyFindViews(WelcomeCityFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * Both fields come from the same root view. An id missing from it leaves its field null, and a
     * view of another type makes the cast throw ClassCastException.
     */
    public void applyFindViews(WelcomeCityFragment master, View view) {
        master.cityImageView = (CityImageView)view.findViewById(R.id.welcomeCityFragment_cityImageView);
        master.serviceImageView = (ServiceImageView)view.findViewById(R.id.welcomeCityFragment_serviceImageView);
    }
}
