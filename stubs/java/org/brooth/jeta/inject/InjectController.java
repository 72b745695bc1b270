// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.inject;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Fills a master's {@code @Inject} fields, its superclasses' included, from a scope.
 */
public class InjectController<M> {

    private final MapMetasitory metasitory;
    private final M master;

    public InjectController(MapMetasitory metasitory, M master) {
        this.metasitory = metasitory;
        this.master = master;
    }

    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> scope) {
        if (scope == null)
            throw new IllegalArgumentException("scope is null");
        for (InjectMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), InjectMetacode.class))
            metacode.inject(scope, master);
    }
}
