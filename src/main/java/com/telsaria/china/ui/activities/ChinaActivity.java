package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.meta.MetaHelper;

/**
 * Base plain Activity. Loggers are created on construction. onCreate injects the activity from
 * the application and activity scopes, subscribes it to the bus, and then runs initRetains (first
 * start only), initViews, updateViews and onCreated. Setting the content view binds the view
 * fields and click handlers. The delegator tells the bus of each lifecycle stage and, the
 * activity having no lifecycle observers, closes its scope when the activity is destroyed.
 */
public abstract class ChinaActivity extends Activity {

    /**
     * Null until onCreate injects it from the activity scope, so no lifecycle method may run
     * before onCreate.
     */
    protected ChinaActivityDelegator delegator;

    public ChinaActivity() {
        MetaHelper.createLoggers(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ChinaActivityDelegator.inject(this);
        super.onCreate(savedInstanceState);
        // No observers are passed, so the delegator closes the activity scope itself on destroy.
        // delegator.onCreated is not called because it would only notify observers.
        delegator.onCreate(savedInstanceState, null);

        // With a saved state, delegator.onCreate has just restored the retained fields, and
        // initRetains must not overwrite them.
        if (savedInstanceState == null)
            initRetains();
        initViews();
        updateViews();
        onCreated(savedInstanceState);
    }

    /**
     * Sets the retained fields on a first start; after a recreation they are restored instead.
     */
    protected void initRetains() {
    }

    /**
     * Sets the content view and prepares the views.
     */
    protected void initViews() {
    }

    /**
     * Shows the current state in the views.
     */
    protected void updateViews() {
    }

    /**
     * Runs last in onCreate, once the views are set up.
     */
    protected void onCreated(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after setting the content view lets initViews use view fields straight
        // after its setContentView call.
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    protected void bindViews() {
        ChinaActivityDelegator.bindViews(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the retained fields go into the same bundle the framework has
        // filled.
        delegator.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegator.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegator.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegator.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegator.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegator.onDestroy();
    }
}
