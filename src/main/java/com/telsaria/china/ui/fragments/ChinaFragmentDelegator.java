package com.telsaria.china.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.BaseUiDelegator;

/**
 * Does for one fragment what every China fragment needs: keeps its retained fields, binds its
 * views and click handlers, and tracks whether it is attached, started and resumed. A retained
 * fragment is attached again to the delegator of its new activity.
 */
public class ChinaFragmentDelegator extends BaseUiDelegator {

    protected final ActivityScope scope;
    /**
     * Null until the first attach.
     */
    protected Fragment fragment;

    public ChinaFragmentDelegator(ActivityScope scope) {
        super();
        this.scope = scope;
    }

    public void attach(Fragment fragment) {
        this.fragment = fragment;
        // Also called when a retained fragment is attached to a new activity. onDetach and
        // onDestroy clear the flag.
        attached = true;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * The fragment's activity, or the scope's one while no fragment is attached yet.
     */
    @Override
    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : scope.getActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
        // This needs the fragment set by attach, so attach must run first.
        MetaHelper.restoreRetains(fragment, savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        MetaHelper.saveRetains(fragment, outState);
    }

    /**
     * Binds the fields and click handlers of the fragment's view, so it must run once the view
     * is created.
     */
    public void initViews() {
        // getView is null before onCreateView has returned a view.
        View view = fragment.getView();
        MetaHelper.findViews(fragment, view);
        MetaHelper.bindOnClicks(fragment, view);
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
    }

    /**
     * A keyboard opened for the fragment's fields would otherwise stay over the next screen.
     */
    public void onPause() {
        resumed = false;
        // There may be no view by now, in which case the keyboard is left alone.
        View view = fragment.getView();
        if (view != null)
            hideKeyboard(view.findFocus());
    }

    public void onStop() {
        started = false;
    }

    public void onDetach() {
        attached = false;
    }

    public void onDestroy() {
        // Cleared here too, so the flag is false after destruction whichever callbacks came first.
        attached = false;
    }
}
