// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.collector;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Reads the types that a {@code @TypeCollector} master collected for an annotation.
 */
public class TypeCollectorController {

    private final MapMetasitory metasitory;
    private final Class<?> masterClass;

    public TypeCollectorController(MapMetasitory metasitory, Class<?> masterClass) {
        this.metasitory = metasitory;
        this.masterClass = masterClass;
    }

    /**
     * The collected types, or an empty list when the master collects nothing for it.
     */
    public List<Class<?>> getTypes(Class<? extends Annotation> annotation) {
        List<Class<?>> result = new ArrayList<Class<?>>();
        for (TypeCollectorMetacode metacode : metasitory.getHierarchy(masterClass, TypeCollectorMetacode.class)) {
            List<Class<?>> types = metacode.getTypeCollection(annotation);
            if (types != null)
                result.addAll(types);
        }
        return result;
    }
}
