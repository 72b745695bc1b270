// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.collector;

import java.lang.annotation.Annotation;
import java.util.List;

public interface TypeCollectorMetacode {

    List<Class<?>> getTypeCollection(Class<? extends Annotation> annotation);
}
