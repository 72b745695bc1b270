// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.inject;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Builds the {@link MetaScope} of a scope object from its {@code @Scope} metacode.
 */
public class MetaScopeController<S> {

    private final MapMetasitory metasitory;
    private final S scope;

    public MetaScopeController(MapMetasitory metasitory, S scope) {
        this.metasitory = metasitory;
        this.scope = scope;
    }

    @SuppressWarnings("unchecked")
    public MetaScope<S> get() {
        MetaScopeMetacode<S> metacode = metasitory.getNearest(scope.getClass(), MetaScopeMetacode.class);
        if (metacode == null)
            throw new IllegalArgumentException(scope.getClass().getName() + " is not a scope (no @Scope metacode)");
        return metacode.getMetaScope(scope);
    }
}
