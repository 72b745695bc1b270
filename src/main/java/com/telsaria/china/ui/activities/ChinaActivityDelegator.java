package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.BaseUiDelegator;

/**
 * Does for a China activity what every activity needs: keeps its retained fields and tells the
 * bus about each lifecycle stage (DialogManager replays queued dialogs on those).
 */
public class ChinaActivityDelegator extends BaseUiDelegator {

    protected final Activity activity;

    public ChinaActivityDelegator(ActivityScope scope) {
        super();
        this.activity = scope.getActivity();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Restores the activity's retained fields when it is recreated; on a first start they keep
     * their initial values.
     */
    public void onCreate(Bundle savedInstanceState) {
        attached = true;
        MetaHelper.restoreRetains(activity, savedInstanceState);
        publish(ActivityLifecycleEvent.Stage.ON_CREATE);
    }

    public void onSaveInstanceState(Bundle outState) {
        MetaHelper.saveRetains(activity, outState);
    }

    public void onStart() {
        started = true;
        publish(ActivityLifecycleEvent.Stage.ON_START);
    }

    public void onResume() {
        resumed = true;
        publish(ActivityLifecycleEvent.Stage.ON_RESUME);
    }

    public void onPause() {
        resumed = false;
        publish(ActivityLifecycleEvent.Stage.ON_PAUSE);
    }

    public void onStop() {
        started = false;
        publish(ActivityLifecycleEvent.Stage.ON_STOP);
    }

    public void onDestroy() {
        attached = false;
        publish(ActivityLifecycleEvent.Stage.ON_DESTROY);
    }

    protected void publish(ActivityLifecycleEvent.Stage stage) {
        bus.publish(new ActivityLifecycleEvent(activity, stage));
    }
}
