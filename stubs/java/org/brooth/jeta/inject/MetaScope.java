// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.inject;

public interface MetaScope<S> {

    S getScope();

    boolean isAssignable(Class scopeClass);

    <E> MetaProducer<? extends E> getMetaProducer(Class<E> entityClass);
}
