/*
 * Fills ServiceCarouselFragment's logger and its serviceCarouselView. The logger is named
 * ServiceCarouselFragment. The view is looked up by serviceCarouselFragment_serviceCarouselView in
 * the given view, or for an activity in its window's decor view. applyFindViews must therefore run
 * after that layout exists, and a view without that id leaves the field null.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.main;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.ServiceCarouselView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class ServiceCarouselFragment_Metacode implements Metacode<ServiceCarouselFragment>,
        LogMetacode<ServiceCarouselFragment>, FindViewMetacode<ServiceCarouselFragment> {

    @Override
    public Class<ServiceCarouselFragment> getMasterClass() {
        return ServiceCarouselFragment.class;
    }

    @Override
    public void applyLogger(ServiceCarouselFragment master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("ServiceCarouselFragment");
    }

    @Override
    public void applyFindViews(ServiceCarouselFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ServiceCarouselFragment master, View view) {
        master.serviceCarouselView = (ServiceCarouselView) view.findViewById(R.id.serviceCarouselFragment_serviceCarouselView);
    }
}
