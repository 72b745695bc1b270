package com.telsaria.china.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.SubscriptionHandler;

/**
 * Base fragment: injects the fragment from the application and activity scopes, creates its
 * loggers, subscribes it to the bus for its lifetime, and through its delegator keeps its retained
 * fields and binds its views once the view is created.
 */
public abstract class ChinaFragment extends Fragment {

    protected ChinaFragmentDelegator delegator;

    protected SubscriptionHandler subscriptionHandler;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On first attach the delegator is still null, because injection happens in onCreate. A
        // retained instance attached to a new activity gets that activity's scoped fields here.
        if (delegator != null) {
            // This replaces the delegator with a new one from the new activity's scope. The attach
            // links the fragment to it.
            MetaHelper.inject(this, activity);
            delegator.attach(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MetaHelper.inject(this);
        MetaHelper.inject(this, getActivity());
        // The loggers exist before the bus can deliver any event to the fragment.
        MetaHelper.createLoggers(this);
        subscriptionHandler = MetaHelper.registerSubscriber(this);
        // Attach comes first, because restoring retained fields reads the fragment from the
        // delegator.
        delegator.attach(this);
        delegator.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now onCreate has restored the retained fields and the view exists, so initViews
        // overrides can use both.
        initViews();
    }

    /**
     * Binds the view fields and click handlers; an override sets up its views after calling it.
     */
    protected void initViews() {
        delegator.initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the retained fields go into the same bundle.
        delegator.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegator.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegator.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegator.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegator.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        delegator.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegator.onDestroy();
        // Unregistered last. Until then, bus events can still reach the fragment.
        subscriptionHandler.unregisterAll();
    }
}
