package com.telsaria.china.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.observer.Observers;

/**
 * Base AppCompatActivity, with the support action bar its theme gives. onCreate injects the
 * activity from the application and activity scopes, subscribes it to the bus, and then runs the
 * creation steps in order: initRetains (first start only), initViews, initFragments, updateViews
 * and onCreated. Setting the content view binds the view fields and click handlers. Each
 * lifecycle stage is told to the activity's observers, its ActivityScope among them, and through
 * the delegator to the bus.
 */
public abstract class ChinaActionBarActivity extends AppCompatActivity {

    protected Observers<ActivityLifecycleEvent> observers;

    protected ChinaActivityDelegator delegator;

    protected SubscriptionHandler subscriptionHandler;

    public ChinaActionBarActivity() {
        // Loggers exist from construction on, so a subclass can log before super.onCreate.
        MetaHelper.createObservable(this);
        MetaHelper.createLoggers(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, which recreates the saved fragments, so they find the
        // activity scope and the injected fields in place.
        MetaHelper.inject(this);
        MetaHelper.inject(this, this);
        super.onCreate(savedInstanceState);
        subscriptionHandler = MetaHelper.registerSubscriber(this);
        delegator.onCreate(savedInstanceState);

        if (savedInstanceState == null)
            initRetains();
        initViews();
        initFragments(getSupportFragmentManager());
        updateViews();

        notifyObservers(ActivityLifecycleEvent.Stage.ON_CREATE);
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
        MetaHelper.findViews(this);
        MetaHelper.bindOnClicks(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegator.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegator.onStart();
        notifyObservers(ActivityLifecycleEvent.Stage.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegator.onResume();
        notifyObservers(ActivityLifecycleEvent.Stage.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegator.onPause();
        notifyObservers(ActivityLifecycleEvent.Stage.ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegator.onStop();
        notifyObservers(ActivityLifecycleEvent.Stage.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus hears of the end before the scope closes, so scoped subscribers such as
        // DialogManager still get the event.
        delegator.onDestroy();
        subscriptionHandler.unregisterAll();
        notifyObservers(ActivityLifecycleEvent.Stage.ON_DESTROY);
    }

    protected void notifyObservers(ActivityLifecycleEvent.Stage stage) {
        observers.notify(new ActivityLifecycleEvent(this, stage));
    }
}
