package com.telsaria.china.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;

import org.brooth.jeta.observer.Observers;

/**
 * Base FragmentActivity. onCreate injects the activity from the application and activity scopes,
 * subscribes it to the bus, and then runs the creation steps in order: initRetains (first start
 * only), initViews, initFragments, updateViews and onCreated. Setting the content view binds the
 * view fields and click handlers. Each lifecycle stage is told to the activity's observers, its
 * ActivityScope among them, and through the delegator to the bus.
 */
public abstract class ChinaFragmentActivity extends FragmentActivity {

    /**
     * Filled by createObservable in the constructor, so it is non-null in onCreate. Passing it to
     * the delegator leaves closing the activity scope to these observers.
     */
    protected Observers<ActivityLifecycleEvent> observers;

    protected ChinaActivityDelegator delegator;

    public ChinaFragmentActivity() {
        // Loggers exist from construction on, so a subclass can log before super.onCreate.
        MetaHelper.createObservable(this);
        MetaHelper.createLoggers(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ChinaActivityDelegator.inject(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the initRetains check, so on a recreation the
        // retained fields are already restored.
        delegator.onCreate(savedInstanceState, observers);

        if (savedInstanceState == null)
            initRetains();
        initViews();
        // Runs after initViews, so containers from the content view exist. On a recreation,
        // super.onCreate has already put the saved fragments back into this manager.
        initFragments(getSupportFragmentManager());
        updateViews();

        // Observers hear ON_CREATE only now, once views and fragments are set up, and before the
        // subclass's onCreated.
        delegator.onCreated();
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

    protected void initFragments(FragmentManager fragmentManager) {
    }

    /**
     * Shows the current state in the views.
     */
    protected void updateViews() {
    }

    /**
     * Runs last in onCreate, once the views and fragments are set up.
     */
    protected void onCreated(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Runs after super, so the retained fields land in the bundle the framework has already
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
        // super.onDestroy runs first. ON_DESTROY then goes to the bus and to the observers, and
        // the ActivityScope among them closes.
        delegator.onDestroy();
    }
}
