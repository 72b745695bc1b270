// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.observer;

public interface EventObserver<E> {

    void onEvent(E event);
}
