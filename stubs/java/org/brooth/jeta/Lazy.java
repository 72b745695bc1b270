// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta;

public interface Lazy<T> extends Provider<T> {

    boolean isPresent();

    T release();
}
