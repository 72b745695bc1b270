// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The registrations a master made on observables, so they can be undone together.
 */
public class ObserverHandler {

    private final List<Record> records = new ArrayList<Record>();

    public synchronized void add(Class observableClass, Class eventClass, Observers.Handler handler) {
        records.add(new Record(observableClass, eventClass, handler));
    }

    public synchronized void add(ObserverHandler other) {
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

    public synchronized int unregisterAll(Class observableClass) {
        int count = 0;
        for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
            Record record = it.next();
            if (record.observableClass == observableClass) {
                if (record.handler.unregister())
                    count++;
                it.remove();
            }
        }
        return count;
    }

    public synchronized int unregister(Class observableClass, Class eventClass) {
        int count = 0;
        for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
            Record record = it.next();
            if (record.observableClass == observableClass && record.eventClass == eventClass) {
                if (record.handler.unregister())
                    count++;
                it.remove();
            }
        }
        return count;
    }

    private static final class Record {
        final Class observableClass;
        final Class eventClass;
        final Observers.Handler handler;

        Record(Class observableClass, Class eventClass, Observers.Handler handler) {
            this.observableClass = observableClass;
            this.eventClass = eventClass;
            this.handler = handler;
        }
    }
}
