// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.observer;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Registers a master's {@code @Observe} methods, its superclasses' included, on an observable.
 */
public class ObserverController<M> {

    private final MapMetasitory metasitory;
    private final M master;

    public ObserverController(MapMetasitory metasitory, M master) {
        this.metasitory = metasitory;
        this.master = master;
    }

    @SuppressWarnings("unchecked")
    public ObserverHandler registerObserver(Object observable, Class observableClass) {
        ObserverHandler handler = new ObserverHandler();
        for (ObserverMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), ObserverMetacode.class))
            handler.add(metacode.applyObservers(master, observable, observableClass));
        return handler;
    }
}
