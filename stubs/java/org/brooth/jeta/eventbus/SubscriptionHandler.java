// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.eventbus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.brooth.jeta.observer.Observers;

/**
 * The bus subscriptions of one master, so they can be undone together.
 */
public class SubscriptionHandler {

    private final List<Record> records = new ArrayList<Record>();

    public synchronized void add(Class eventClass, Observers.Handler handler) {
        records.add(new Record(eventClass, handler));
    }

    public synchronized void add(SubscriptionHandler other) {
        synchronized (other) {
            records.addAll(other.records);
        }
    }

    public synchronized int unregisterAll() {
        int count = 0;
        for (Record record : records)
            if (record.handler.unregister())
                count++;
        records.clear();
        return count;
    }

    public synchronized int unregisterAll(Class eventClass) {
        int count = 0;
        for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
            Record record = it.next();
            if (record.eventClass == eventClass) {
                if (record.handler.unregister())
                    count++;
                it.remove();
            }
        }
        return count;
    }

    private static final class Record {
        final Class eventClass;
        final Observers.Handler handler;

        Record(Class eventClass, Observers.Handler handler) {
            this.eventClass = eventClass;
            this.handler = handler;
        }
    }
}
