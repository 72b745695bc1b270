// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.eventbus;

import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.Observers;

public interface EventBus {

    /**
     * Subscribes {@code observer} to events of exactly {@code eventClass}; higher priorities are
     * called first.
     */
    <E> Observers.Handler register(Class<E> eventClass, EventObserver<E> observer, int priority);

    /**
     * Delivers {@code event}, on the calling thread, to the observers of its class and returns
     * how many received it.
     */
    int publish(Object event);
}
