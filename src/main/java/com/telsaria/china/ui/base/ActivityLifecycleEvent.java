package com.telsaria.china.ui.base;

import android.app.Activity;

/**
 * Lifecycle stage of a China activity, handed to the observers of that activity (its ActivityScope
 * among them).
 */
public class ActivityLifecycleEvent {

    /**
     * Constant names must match the Stage of the delegator's bus event, because observer events
     * are converted from it by name.
     */
    public enum Stage {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY
    }

    private final Activity activity;
    private final Stage stage;

    public ActivityLifecycleEvent(Activity activity, Stage stage) {
        this.activity = activity;
        this.stage = stage;
    }

    public Activity getActivity() {
        return activity;
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public String toString() {
        return "ActivityLifecycleEvent{" +
                "activity=" + activity +
                ", stage=" + stage +
                '}';
    }
}
