// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of one event type of one observable. Higher priorities are notified first;
 * equal priorities in registration order.
 */
public class Observers<E> {

    private final Object monitor = new Object();
    private volatile List<Entry<E>> entries = new ArrayList<Entry<E>>();

    public Handler register(EventObserver<E> observer) {
        return register(observer, 0);
    }

    public Handler register(EventObserver<E> observer, int priority) {
        if (observer == null)
            throw new IllegalArgumentException("observer is null");

        Entry<E> entry = new Entry<E>(observer, priority);
        synchronized (monitor) {
            List<Entry<E>> copy = new ArrayList<Entry<E>>(entries);
            int i = 0;
            while (i < copy.size() && copy.get(i).priority >= priority)
                i++;
            copy.add(i, entry);
            entries = copy;
        }
        return new Handler(entry);
    }

    public boolean unregister(EventObserver<E> observer) {
        synchronized (monitor) {
            List<Entry<E>> copy = new ArrayList<Entry<E>>(entries);
            for (int i = 0; i < copy.size(); i++) {
                if (copy.get(i).observer == observer) {
                    copy.remove(i);
                    entries = copy;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean unregister(Entry<?> entry) {
        synchronized (monitor) {
            List<Entry<E>> copy = new ArrayList<Entry<E>>(entries);
            if (!copy.remove(entry))
                return false;
            entries = copy;
            return true;
        }
    }

    /**
     * Hands the event to every observer registered now and returns how many got it. Observers
     * may register or unregister while being notified; that takes effect from the next event.
     */
    public int notify(E event) {
        List<Entry<E>> snapshot = entries;
        for (Entry<E> entry : snapshot)
            entry.observer.onEvent(event);
        return snapshot.size();
    }

    public int size() {
        return entries.size();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void clear() {
        synchronized (monitor) {
            entries = new ArrayList<Entry<E>>();
        }
    }

    private static final class Entry<E> {
        final EventObserver<E> observer;
        final int priority;

        Entry(EventObserver<E> observer, int priority) {
            this.observer = observer;
            this.priority = priority;
        }
    }

    /**
     * One registration; {@link #unregister()} removes exactly it.
     */
    public final class Handler {
        private final Entry<E> entry;

        private Handler(Entry<E> entry) {
            this.entry = entry;
        }

        public boolean unregister() {
            return Observers.this.unregister(entry);
        }
    }
}
