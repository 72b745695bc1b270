// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.log;

public interface LogMetacode<M> {

    void applyLogger(M master, NamedLoggerProvider<?> provider);
}
