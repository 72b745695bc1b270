package com.telsaria.china.json;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Converts objects to and from JSON.
 */
public interface JsonManager {

    /**
     * FcmMessageService catches RuntimeException from fromJson, so implementations report bad
     * input unchecked.
     */
    String toJson(Object object);

    /**
     * Leaves out the fields the plan excludes.
     */
    String toJson(Object object, SerializeExclusionPlan plan);

    <T> T fromJson(String json, Class<T> clazz);

    <T> T fromJson(String json, Type type);

    <T> T fromJson(Reader reader, Type type);
}
