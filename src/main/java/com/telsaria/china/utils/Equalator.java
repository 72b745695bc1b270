package com.telsaria.china.utils;

/**
 * Tells whether two objects of possibly different types stand for the same thing.
 */
public interface Equalator<A, B> {

    /**
     * A and B may differ, so Object.equals cannot be used. Argument order matters.
     */
    boolean equal(A a, B b);
}
