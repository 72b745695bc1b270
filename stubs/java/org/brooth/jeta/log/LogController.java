// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.log;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Sets a master's {@code @Log} fields, its superclasses' included.
 */
public class LogController<M> {

    private final MapMetasitory metasitory;
    private final M master;

    public LogController(MapMetasitory metasitory, M master) {
        this.metasitory = metasitory;
        this.master = master;
    }

    @SuppressWarnings("unchecked")
    public void createLoggers(NamedLoggerProvider<?> provider) {
        for (LogMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), LogMetacode.class))
            metacode.applyLogger(master, provider);
    }
}
