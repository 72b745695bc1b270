package com.telsaria.china.ui.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open screens by id, so a recreated ScreenActivity finds the screen its previous
 * instance showed.
 */
public class ScreenManager {

    private final Map<String, Screen> screens = new HashMap<>();

    /**
     * Package-private, so the manager comes from the application scope's producer rather than from
     * callers.
     */
    ScreenManager() {
    }

    public synchronized void put(Screen screen) {
        screens.put(screen.getId(), screen);
    }

    /**
     * Null when no open screen has this id, for example after the process was restarted.
     */
    public synchronized Screen get(String id) {
        return screens.get(id);
    }

    /**
     * Forgets the screen and closes it.
     */
    public void close(String id) {
        Screen screen;
        synchronized (this) {
            screen = screens.remove(id);
        }
        // Closed outside the lock, so CLOSED observers can call back into the manager. An unknown
        // id does nothing.
        if (screen != null)
            screen.close();
    }
}
