// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.util;

/**
 * Metacode of a class annotated with {@link Implementation}.
 */
public interface ImplementationMetacode<I> {

    Class<I> getImplementationOf();

    int getImplementationPriority();

    I getImplementation();
}
