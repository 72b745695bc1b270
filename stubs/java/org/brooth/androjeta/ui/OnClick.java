// Stands in for the androjeta runtime (org.brooth.androjeta), which the registry does not serve.
package org.brooth.androjeta.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {

    /**
     * The clicked view's id; without one it is named after the method like {@link FindView}.
     */
    int value() default -1;
}
