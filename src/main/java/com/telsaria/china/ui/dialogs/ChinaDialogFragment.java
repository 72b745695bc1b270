package com.telsaria.china.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.SubscriptionHandler;

/**
 * Base dialog fragment: injects it from the application and activity scopes, creates its loggers,
 * subscribes it to the bus for its lifetime, and through its delegator keeps its retained fields
 * and binds the views of its dialog once shown.
 */
public abstract class ChinaDialogFragment extends DialogFragment {

    protected ChinaDialogFragmentDelegator delegator;

    protected SubscriptionHandler subscriptionHandler;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained instance attached to a new activity gets that activity's scoped fields here;
        // on first attach injection waits for onCreate.
        if (delegator != null) {
            // This replaces the delegator with a new one from the new activity's scope. The attach
            // below then links the fragment to it.
            MetaHelper.inject(this, activity);
            delegator.attach(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application scope comes first, then the activity scope. The activity scope supplies
        // the delegator, so the delegator may be used only after the next line.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the retained fields go into the same bundle.
        delegator.onSaveInstanceState(outState);
    }

    /**
     * The dialog is shown by the time onStart returns from super, so its views exist here.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Binds again on every start, so the view fields follow the current dialog after it is
        // recreated.
        delegator.initViews();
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
