/*
 * Ties a scope object to one activity: the constructor subscribes it to ActivityLifecycleEvent
 * from the activity and its superclasses, and an ON_DESTROY event closes it. Closing runs once,
 * drops those subscriptions, then tells the CloseEvent observers and forgets them.
 */
package com.telsaria.china.meta;

import android.app.Activity;

import com.telsaria.china.ui.base.ActivityLifecycleEvent;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.Observers;
import org.brooth.jeta.observer.Subject;
import org.brooth.jeta.util.Implementation;

/**
 * Scope of the screen an activity shows. It lives as long as that activity instance and closes
 * when the activity is destroyed, telling its CloseEvent observers.
 */
@Scope
public class ScreenScope {

    protected final Activity activity;

    @Subject
    protected Observers<CloseEvent> observers;

    private final ObserverHandler lifecycleHandler = new ObserverHandler();
    private volatile boolean closed;

    public ScreenScope(Activity activity) {
        this.activity = activity;
        // Must run before any close can happen, since close notifies through the observers field;
        // ScreenScope_Metacode.applyObservable is what fills that field.
        MetaHelper.createObservable(this);
        // Walks from the activity's runtime class up to, but not including, Activity, asking for a
        // subscription at each level; the handler collects all of them so close can drop them
        // together.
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
        if (closed)
            return;
        // Set before unregistering and notifying, so a second close, even one made by a CloseEvent
        // observer during notify, returns at once.
        closed = true;
        lifecycleHandler.unregisterAll();
        observers.notify(new CloseEvent(this));
        observers.clear();
    }

    public static class CloseEvent {
        private final ScreenScope scope;

        public CloseEvent(ScreenScope scope) {
            this.scope = scope;
        }

        public ScreenScope getScope() {
            return scope;
        }
    }

    /**
     * Creates a screen's scope; the implementation with the highest priority is used.
     */
    @Implementation(ScreenScope.Provider.class)
    public static class Provider {
        public ScreenScope get(Activity activity) {
            return new ScreenScope(activity);
        }
    }
}
