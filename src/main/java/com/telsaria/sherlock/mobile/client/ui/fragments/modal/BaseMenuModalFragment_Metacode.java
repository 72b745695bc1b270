/*
 * Fills the toolbarView field of a BaseMenuModalFragment by looking up its id. When given an
 * activity, it searches that activity's window decor view, so the whole window is covered.
 * getMasterClass names the class these bindings apply to.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.modal;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Binds the toolbar of BaseMenuModalFragment.
 */
public class BaseMenuModalFragment_Metacode implements Metacode<BaseMenuModalFragment>, FindViewMetacode<BaseMenuModalFragment> {
    @Override
    public Class<BaseMenuModalFragment> getMasterClass() {
        return BaseMenuModalFragment.class;
    }

    @Override
    public void applyFindViews(BaseMenuModalFragment master, Activity container) {
        applyFindViews(master, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseMenuModalFragment master, View container) {
        // The cast expects the view with this id to be a ToolbarView. If the id is not found, the
        // field becomes null.
        master.toolbarView = (ToolbarView) container.findViewById(R.id.menuModalFragment_toolbarView);
    }
}
