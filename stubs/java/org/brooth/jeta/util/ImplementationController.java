// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.util;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Finds the {@code @Implementation} of a type with the highest priority.
 */
public class ImplementationController<I> {

    private final MapMetasitory metasitory;
    private final Class<I> of;

    public ImplementationController(MapMetasitory metasitory, Class<I> of) {
        this.metasitory = metasitory;
        this.of = of;
    }

    @SuppressWarnings("unchecked")
    private ImplementationMetacode<I> find() {
        ImplementationMetacode<I> best = null;
        for (Metacode<?> metacode : metasitory.search(Implementation.class)) {
            if (!(metacode instanceof ImplementationMetacode))
                continue;
            ImplementationMetacode<?> candidate = (ImplementationMetacode<?>) metacode;
            if (candidate.getImplementationOf() != of)
                continue;
            if (best == null || candidate.getImplementationPriority() > best.getImplementationPriority())
                best = (ImplementationMetacode<I>) candidate;
        }
        return best;
    }

    public boolean hasImplementation() {
        return find() != null;
    }

    /**
     * A new instance of the highest-priority implementation, or null when there is none.
     */
    public I getImplementation() {
        ImplementationMetacode<I> metacode = find();
        return metacode == null ? null : metacode.getImplementation();
    }
}
