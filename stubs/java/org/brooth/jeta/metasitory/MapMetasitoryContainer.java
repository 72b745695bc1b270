// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.metasitory;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;

/**
 * One module's registry: each master class with its metacode factory and the annotations that
 * the master carries.
 */
public interface MapMetasitoryContainer {

    Map<Class<?>, Context> get();

    class Context {
        public final Class<?> masterClass;
        public final Provider<? extends Metacode<?>> metacodeProvider;
        public final Class<? extends Annotation>[] annotations;

        public Context(Class<?> masterClass, Provider<? extends Metacode<?>> metacodeProvider,
                       Class<? extends Annotation>[] annotations) {
            this.masterClass = masterClass;
            this.metacodeProvider = metacodeProvider;
            this.annotations = annotations;
        }

        public boolean hasAnnotation(Class<? extends Annotation> annotation) {
            for (Class<? extends Annotation> a : annotations)
                if (a == annotation)
                    return true;
            return false;
        }
    }
}
