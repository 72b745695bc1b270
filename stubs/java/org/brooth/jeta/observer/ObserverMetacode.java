// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.observer;

public interface ObserverMetacode<M> {

    /**
     * Registers the master's observers on {@code observable}, treated as an instance of
     * {@code observableClass}.
     */
    ObserverHandler applyObservers(M master, Object observable, Class observableClass);
}
