// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.Observers;

public class BaseEventBus implements EventBus {

    private final Map<Class<?>, Observers<?>> observers = new ConcurrentHashMap<Class<?>, Observers<?>>();

    @Override
    @SuppressWarnings("unchecked")
    public <E> Observers.Handler register(Class<E> eventClass, EventObserver<E> observer, int priority) {
        Observers<E> list = (Observers<E>) observers.get(eventClass);
        if (list == null) {
            synchronized (observers) {
                list = (Observers<E>) observers.get(eventClass);
                if (list == null) {
                    list = new Observers<E>();
                    observers.put(eventClass, list);
                }
            }
        }
        return list.register(observer, priority);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int publish(Object event) {
        if (event == null)
            throw new IllegalArgumentException("event is null");

        Observers<Object> list = (Observers<Object>) observers.get(event.getClass());
        return list == null ? 0 : list.notify(event);
    }
}
