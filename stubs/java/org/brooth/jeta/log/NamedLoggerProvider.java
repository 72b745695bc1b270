// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.log;

public interface NamedLoggerProvider<L> {

    L get(String name);
}
