// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.observer;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Binds a master's {@code @Subject} fields, its superclasses' included, to their observer lists.
 */
public class ObservableController<M> {

    private final MapMetasitory metasitory;
    private final M master;

    public ObservableController(MapMetasitory metasitory, M master) {
        this.metasitory = metasitory;
        this.master = master;
    }

    @SuppressWarnings("unchecked")
    public void createObservable() {
        for (ObservableMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), ObservableMetacode.class))
            metacode.applyObservable(master);
    }
}
