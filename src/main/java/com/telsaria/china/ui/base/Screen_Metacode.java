/*
 * Holds one Observers list per Screen and hands it to the screen when the screen is created, so
 * the screen's notify and a presenter's register both work on that same list.
 */
package com.telsaria.china.ui.base;

import java.util.Map;
import java.util.WeakHashMap;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.observer.ObservableMetacode;
import org.brooth.jeta.observer.Observers;

/**
 * Jeta metacode for Screen: exposes the observers of its events.
 */
public class Screen_Metacode implements Metacode<Screen>, ObservableMetacode<Screen> {

    @Override
    public Class<Screen> getMasterClass() {
        return Screen.class;
    }

    private static final Object observers_MONITOR = new Object();
    /**
     * The map keys screens weakly, so the map by itself does not keep a screen reachable.
     */
    private static Map<Screen, Observers<Screen.Event>> observers = new WeakHashMap<Screen, Observers<Screen.Event>>();
    public static Observers<Screen.Event> getComTelsariaChinaUiBaseScreenEventObservers(Screen master) {
        // The shared monitor makes get-or-create atomic, so two callers asking for the same screen
        // receive the same list.
        synchronized (observers_MONITOR) {
            Observers<Screen.Event> result = observers.get(master);
            if (result == null) {
                result = new Observers<Screen.Event>();
                observers.put(master, result);
            }
            return result;
        }
    }

    @Override
    public void applyObservable(final Screen master) {
        master.observers = getComTelsariaChinaUiBaseScreenEventObservers(master);
    }
}
