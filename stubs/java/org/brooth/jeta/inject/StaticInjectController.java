// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.inject;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Fills the static {@code @Inject} fields of a class and of its superclasses from a scope.
 */
public class StaticInjectController {

    private final MapMetasitory metasitory;
    private final Class<?> masterClass;

    public StaticInjectController(MapMetasitory metasitory, Class<?> masterClass) {
        this.metasitory = metasitory;
        this.masterClass = masterClass;
    }

    public void inject(MetaScope<?> scope) {
        if (scope == null)
            throw new IllegalArgumentException("scope is null");
        for (InjectMetacode<?> metacode : metasitory.getHierarchy(masterClass, InjectMetacode.class))
            metacode.injectStatic(scope);
    }
}
