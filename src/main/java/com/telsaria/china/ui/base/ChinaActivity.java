package com.telsaria.china.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.activities.ChinaActivityDelegator;

import org.brooth.jeta.observer.Observers;

/**
 * Base activity of the screen architecture (see ScreenActivity). onCreate injects the activity
 * from the application and activity scopes, subscribes it to the bus, and then runs the creation
 * steps in order: initRetains (first start only), initViews, updateViews and onCreated. Setting
 * the content view binds the view fields and click handlers. Each lifecycle stage is told to the
 * activity's observers, its ActivityScope among them, and through the delegator to the bus.
 */
public abstract class ChinaActivity extends AppCompatActivity {

    /**
     * Filled by createObservable in the constructor. Handing it to the delegator makes these
     * observers, the ActivityScope among them, responsible for closing the scope.
     */
    protected Observers<ActivityLifecycleEvent> observers;

    protected ChinaActivityDelegator delegator;

    public ChinaActivity() {
        // Loggers exist from construction on, so a subclass can log before super.onCreate.
        MetaHelper.createObservable(this);
        MetaHelper.createLoggers(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ChinaActivityDelegator.inject(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the retained fields are restored before the initRetains
        // check below.
        delegator.onCreate(savedInstanceState, observers);

        // A saved state means the retained fields were just restored, and initRetains would
        // overwrite them.
        if (savedInstanceState == null)
            initRetains();
        initViews();
        updateViews();

        // Observers hear ON_CREATE only after initViews and updateViews, and before the subclass's
        // onCreated.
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
        // Binding here lets initViews use view fields straight after its setContentView call.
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
        // Runs after super, so the retained fields go into the bundle the framework has filled.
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
