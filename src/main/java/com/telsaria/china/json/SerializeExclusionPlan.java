/*
 * Gson ExclusionStrategy built from calls to exclude, which map a class to a set of field names.
 * During serialisation a field is skipped when its declaring class is the key class or a
 * superclass of it and its name is in that key's set. Classes are never skipped as a whole.
 */
package com.telsaria.china.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fields to leave out when serializing, by class and field name. A field counts for a class when
 * the class declares or inherits it.
 */
public class SerializeExclusionPlan implements ExclusionStrategy {

    /**
     * Each key class maps to a set of names, so repeated names are stored once.
     */
    private final Map<Class<?>, Set<String>> excludes = new HashMap<>();

    /**
     * Calls for the same class add to its existing set. The method returns this, so calls can be
     * chained.
     */
    public SerializeExclusionPlan exclude(Class<?> clazz, String... fieldNames) {
        Set<String> names = excludes.get(clazz);
        if (names == null) {
            names = new HashSet<>();
            excludes.put(clazz, names);
        }
        names.addAll(Arrays.asList(fieldNames));
        return this;
    }

    public boolean isEmpty() {
        return excludes.isEmpty();
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        for (Map.Entry<Class<?>, Set<String>> entry : excludes.entrySet()) {
            // The match uses the class that declares the field, not the object being written. For
            // example, after exclude(Child.class, "id") with id declared in Parent,
            // Parent.isAssignableFrom(Child) is true, so id is skipped on every object that has
            // Parent's field.
            if (field.getDeclaringClass().isAssignableFrom(entry.getKey())
                    && entry.getValue().contains(field.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // Only single fields are excluded, never whole classes.
        return false;
    }
}
