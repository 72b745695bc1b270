// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.inject;

public interface MetaProducer<E> {

    Class<? extends E> getEntityClass();

    boolean isImplemented();
}
