package com.telsaria.china;

/**
 * An enum constant that is stored and transferred by its id rather than by its name.
 */
public interface IdEnum<ID> {

    /**
     * The value the constant is stored and transferred as.
     */
    ID getId();
}
