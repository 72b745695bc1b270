package com.telsaria.china.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public entity field that DbManager follows in its cascade operations. Each operation can
 * be switched off separately.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Cascade {

    /**
     * All three operations are on by default. Setting one to false skips this field for that
     * operation only.
     */
    boolean query() default true;

    boolean create() default true;

    boolean delete() default true;
}
