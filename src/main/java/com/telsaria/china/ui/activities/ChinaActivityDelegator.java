package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.BaseUiDelegator;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.observer.Observers;

/**
 * Does for a China activity what every activity needs: keeps its retained fields, subscribes it
 * to the bus, and tells the bus (DialogManager replays queued dialogs on those) and the
 * activity's lifecycle observers, its ActivityScope among them, about each lifecycle stage. An
 * activity without lifecycle observers has its scope closed here when it is destroyed.
 */
public class ChinaActivityDelegator extends BaseUiDelegator {

    protected final Activity activity;

    /**
     * Null when the activity passes none. This decides whether the observers or this delegator
     * close the activity scope on destroy.
     */
    private Observers<com.telsaria.china.ui.base.ActivityLifecycleEvent> observers;

    private SubscriptionHandler subscriptionHandler;

    public ChinaActivityDelegator(ActivityScope scope) {
        super();
        this.activity = scope.getActivity();
    }

    /**
     * Injects the activity from the application and activity scopes. Runs before the activity's
     * super.onCreate, which recreates the saved fragments, so they find the activity scope and
     * the injected fields in place.
     */
    public static void inject(Activity activity) {
        MetaHelper.inject(activity);
        MetaHelper.inject(activity, activity);
    }

    /**
     * Binds the activity's view fields and click handlers once its content view is set.
     */
    public static void bindViews(Activity activity) {
        MetaHelper.findViews(activity);
        MetaHelper.bindOnClicks(activity);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Subscribes the activity to the bus and restores its retained fields when it is recreated;
     * on a first start they keep their initial values. The observers (null if the activity has
     * none) hear of each later lifecycle stage, of its creation through onCreated.
     */
    public void onCreate(Bundle savedInstanceState, Observers<com.telsaria.china.ui.base.ActivityLifecycleEvent> observers) {
        this.observers = observers;
        // The handler is kept so that onDestroy can unregister every subscription at once.
        subscriptionHandler = MetaHelper.registerSubscriber(activity);
        // Set before ON_CREATE is published, so the attached state is already in place when the
        // event goes out.
        attached = true;
        MetaHelper.restoreRetains(activity, savedInstanceState);
        // Only the bus hears of ON_CREATE here. Observers get it later from onCreated, once the
        // views exist.
        publish(ActivityLifecycleEvent.Stage.ON_CREATE);
    }

    /**
     * Tells the observers the activity is created, once its views are set up.
     */
    public void onCreated() {
        notifyObservers(ActivityLifecycleEvent.Stage.ON_CREATE);
    }

    public void onSaveInstanceState(Bundle outState) {
        MetaHelper.saveRetains(activity, outState);
    }

    public void onStart() {
        // Each stage flag changes before the stage is published, so handlers see the new state.
        started = true;
        publish(ActivityLifecycleEvent.Stage.ON_START);
        notifyObservers(ActivityLifecycleEvent.Stage.ON_START);
    }

    public void onResume() {
        resumed = true;
        publish(ActivityLifecycleEvent.Stage.ON_RESUME);
        notifyObservers(ActivityLifecycleEvent.Stage.ON_RESUME);
    }

    public void onPause() {
        resumed = false;
        publish(ActivityLifecycleEvent.Stage.ON_PAUSE);
        notifyObservers(ActivityLifecycleEvent.Stage.ON_PAUSE);
    }

    public void onStop() {
        started = false;
        publish(ActivityLifecycleEvent.Stage.ON_STOP);
        notifyObservers(ActivityLifecycleEvent.Stage.ON_STOP);
    }

    /**
     * The bus hears of the end before the scope closes, so scoped subscribers such as
     * DialogManager still get the event.
     */
    public void onDestroy() {
        attached = false;
        publish(ActivityLifecycleEvent.Stage.ON_DESTROY);
        // This runs after ON_DESTROY is published, so the activity's own subscriptions are still
        // live while that event goes out.
        subscriptionHandler.unregisterAll();
        // When there are observers, the ActivityScope is among them and closes on ON_DESTROY.
        // Without them nothing else closes it, so it is closed here.
        if (observers != null)
            notifyObservers(ActivityLifecycleEvent.Stage.ON_DESTROY);
        else
            MetaHelper.activityScope(activity).close();
    }

    protected void publish(ActivityLifecycleEvent.Stage stage) {
        bus.publish(new ActivityLifecycleEvent(activity, stage));
    }

    protected void notifyObservers(ActivityLifecycleEvent.Stage stage) {
        // Observers get the ui.base event type, whose Stage is matched by constant name. Both
        // Stage enums must keep the same names, or valueOf throws IllegalArgumentException.
        if (observers != null)
            observers.notify(new com.telsaria.china.ui.base.ActivityLifecycleEvent(activity,
                    com.telsaria.china.ui.base.ActivityLifecycleEvent.Stage.valueOf(stage.name())));
    }
}
