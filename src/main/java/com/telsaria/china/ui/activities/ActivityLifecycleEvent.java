package com.telsaria.china.ui.activities;

import android.app.Activity;

import org.brooth.jeta.eventbus.BaseMessage;

/**
 * Bus message published by ChinaActivityDelegator at each lifecycle stage of its activity.
 */
public class ActivityLifecycleEvent extends BaseMessage {

    /**
     * Stages follow the activity lifecycle in order.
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

    /**
     * A subscriber that receives the events of only some activities.
     */
    public interface Handler {
        /**
         * Return true to receive the events of this activity.
         */
        boolean isEventActivityAssignable(Activity activity);
    }

    /**
     * Lets an event through to a Handler only when the handler accepts the event's activity.
     */
    public static class Filter {
        public boolean accepts(Object master, String methodName, ActivityLifecycleEvent event) {
            // The subscriber must implement Handler or this cast fails; methodName is not used.
            return ((Handler) master).isEventActivityAssignable(event.getActivity());
        }
    }
}
