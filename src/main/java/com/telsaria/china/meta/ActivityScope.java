package com.telsaria.china.meta;

import android.app.Activity;

import com.telsaria.china.ui.base.ActivityLifecycleEvent;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.Observers;
import org.brooth.jeta.observer.Subject;
import org.brooth.jeta.util.Implementation;

/**
 * Scope of one activity instance. It follows the activity's lifecycle events and closes when the
 * activity is destroyed, telling its CloseEvent observers.
 */
@Scope
public class ActivityScope {

    protected final Activity activity;

    @Subject
    protected Observers<CloseEvent> observers;

    private final ObserverHandler lifecycleHandler = new ObserverHandler();
    /**
     * Volatile, so isClosed on any thread sees the write made by close.
     */
    private volatile boolean closed;

    public ActivityScope(Activity activity) {
        this.activity = activity;
        MetaHelper.createObservable(this);
        // Walks from the activity's own class up to, but not including, Activity, registering this
        // scope's @Observe methods against each class level. Activity and the classes above it are
        // skipped.
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass())
            lifecycleHandler.add(MetaHelper.registerObserver(this, activity, c));
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isClosed() {
        return closed;
    }

    protected void onActivityLifecycleEvent(ActivityLifecycleEvent event) {
        if (event.getStage() == ActivityLifecycleEvent.Stage.ON_DESTROY)
            close();
    }

    public void close() {
        // A second close, or ON_DESTROY after a manual close, returns here, so observers hear
        // CloseEvent once.
        if (closed)
            return;
        closed = true;
        // Unregister first, so no later lifecycle event reaches a closed scope.
        lifecycleHandler.unregisterAll();
        observers.notify(new CloseEvent(this));
        // Cleared after notifying, so the scope no longer holds its observers.
        observers.clear();
    }

    public static class CloseEvent {
        private final ActivityScope scope;

        public CloseEvent(ActivityScope scope) {
            this.scope = scope;
        }

        public ActivityScope getScope() {
            return scope;
        }
    }

    /**
     * Creates an activity's scope. MetaHelper uses the implementation with the highest priority,
     * so an app layer replaces the scope with its own subclass.
     */
    @Implementation(ActivityScope.Provider.class)
    public static class Provider {
        public ActivityScope get(Activity activity) {
            return new ActivityScope(activity);
        }
    }
}
