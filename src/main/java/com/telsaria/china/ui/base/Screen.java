package com.telsaria.china.ui.base;

import com.telsaria.china.meta.MetaHelper;

import java.util.UUID;

import org.brooth.jeta.observer.Observers;

/**
 * The state of one page of the application, which outlives the activity showing it: ScreenManager
 * keeps it while the activity is recreated. The screen tells its observers, its presenters, when
 * an activity starts or stops showing it and when it is closed for good.
 */
public abstract class Screen {

    /**
     * Set by MetaHelper.createObservable in the constructor to the list Screen_Metacode keeps for
     * this screen. Presenters register on that same list.
     */
    protected Observers<Event> observers;

    /**
     * Random for each instance, so an id stored before a process restart matches no screen
     * afterwards.
     */
    private final String id = UUID.randomUUID().toString();
    private volatile ScreenActivity activity;
    private volatile boolean closed;

    protected Screen() {
        MetaHelper.createObservable(this);
    }

    public String getId() {
        return id;
    }

    /**
     * The activity showing the screen, or null between two activity instances.
     */
    public ScreenActivity getActivity() {
        return activity;
    }

    public boolean isClosed() {
        return closed;
    }

    public void attach(ScreenActivity activity) {
        // Set before notifying, so observers of ATTACHED already get the new activity from
        // getActivity.
        this.activity = activity;
        observers.notify(new Event(this, Event.Type.ATTACHED));
    }

    public void detach() {
        this.activity = null;
        observers.notify(new Event(this, Event.Type.DETACHED));
    }

    public void close() {
        // A second close does nothing, so CLOSED reaches observers at most once.
        if (closed)
            return;
        closed = true;
        observers.notify(new Event(this, Event.Type.CLOSED));
        // Cleared only after notifying, so every observer gets CLOSED and then nothing more.
        observers.clear();
    }

    public static class Event {

        public enum Type {
            ATTACHED,
            DETACHED,
            CLOSED
        }

        private final Screen screen;
        private final Type type;

        public Event(Screen screen, Type type) {
            this.screen = screen;
            this.type = type;
        }

        public Screen getScreen() {
            return screen;
        }

        public Type getType() {
            return type;
        }
    }
}
