// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Implementation {

    /**
     * The type this class implements.
     */
    Class<?> value();

    /**
     * Among several implementations of one type, the highest priority wins.
     */
    int priority() default 0;
}
